package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntialiasing
import java.awt.RenderingHints

private val antialiasingHints = mapOf(
  LxTextAntialiasing.Default to RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
  LxTextAntialiasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  LxTextAntialiasing.On to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  LxTextAntialiasing.Gasp to RenderingHints.VALUE_TEXT_ANTIALIAS_GASP,
  LxTextAntialiasing.LcdHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  LxTextAntialiasing.LcdHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  LxTextAntialiasing.LcdVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  LxTextAntialiasing.LcdVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

/** The renderer's name for an AWT text antialiasing hint; an unknown or missing hint is the default. */
fun Any?.textAntiAliasingHintToLx(): LxTextAntialiasing =
  antialiasingHints.entries.firstOrNull { it.value == this }?.key ?: LxTextAntialiasing.Default

fun LxTextAntialiasing.toAwtHint(): Any = antialiasingHints.getValue(this)

/** Whether an AWT fractional metrics hint turns fractional metrics on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
