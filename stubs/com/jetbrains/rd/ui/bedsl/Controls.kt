// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): buttons and links.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, onClick: () -> Unit): BeControl = BeButton(text, onClick)

fun link(text: String, lifetime: Lifetime, onClick: () -> Unit): BeLink = BeLink(text, onClick)
