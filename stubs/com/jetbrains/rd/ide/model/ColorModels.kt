// Stand-in for the RPC framework's generated colour models (host code): a colour travels as its RGBA value, or as the
// id of a theme colour that the client resolves in its own theme.
package com.jetbrains.rd.ide.model

sealed class AbstractColor

data class RgbaColor(val r: Int, val g: Int, val b: Int, val a: Int) : AbstractColor()

enum class ColorId { BalloonBorder, PopupInformationBg, PopupWarningBg, PopupErrorBg }

data class ThemeColorId(val colorId: ColorId) : AbstractColor()
