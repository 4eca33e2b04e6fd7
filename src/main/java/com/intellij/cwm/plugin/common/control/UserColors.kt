package com.intellij.cwm.plugin.common.control

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color

private val BUCKET_COLORS = arrayOf(
  Color(0x3574F0), Color(0x5FB865), Color(0xE55765), Color(0xF2C55C),
  Color(0x9E6CD6), Color(0x3FB5B8), Color(0xE08855), Color(0xD46AA9),
)

/** The colour the user's marks are drawn in: the one of their colour bucket. */
val RdUserModel.backgroundColor: Color
  get() = BUCKET_COLORS[Math.floorMod(colorBucket, CodeWithMeColors.COLOR_BUCKETS) % BUCKET_COLORS.size]
