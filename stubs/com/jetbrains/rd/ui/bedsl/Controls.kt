// Stand-in for the RPC framework's backend UI DSL (host code, not served by any registry): buttons and links.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, onClick: () -> Unit): BeControl = BeButton(text, onClick)

fun link(text: String, lifetime: Lifetime, onClick: () -> Unit): BeLink = BeLink(text, onClick)

/** Runs [action] when the client sends one of [shortcuts] for this control. */
fun <T : BeControl> T.withCustomShortcut(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime,
                                         shortcuts: com.intellij.openapi.actionSystem.ShortcutSet,
                                         @Suppress("UNUSED_PARAMETER") consume: Boolean, action: () -> Unit): T =
  apply { customShortcuts += shortcuts to action }

/** Runs [action] when the client double-clicks this control. */
fun <T : BeControl> T.withDoubleClick(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, action: () -> Unit): T =
  apply { doubleClickHandlers += action }
