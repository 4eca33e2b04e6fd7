// Stand-in for the RPC framework's icon conversion (host code): an icon as the model sent to the client, and back as
// a blank icon of the model's size.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, toString())

fun IconModel.fromModel(): Icon? =
  if (width <= 0 || height <= 0) null else ImageIcon(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB))
