// Stand-in for the platform's colour conversion to protocol models (host code, not served by any registry).
package com.jetbrains.rd.platform.colors

import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.RgbaColor
import java.awt.Color

fun Color.toModel(): AbstractColor = RgbaColor(red, green, blue, alpha)
