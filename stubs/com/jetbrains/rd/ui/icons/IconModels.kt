// Stand-in for the RPC framework's icon conversion (host code): an icon as the model sent to the client.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, toString())
