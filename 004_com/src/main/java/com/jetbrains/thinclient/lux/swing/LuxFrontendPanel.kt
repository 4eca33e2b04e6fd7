package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The panel that shows a backend window's content on the thin client. */
open class LuxFrontendPanel : JPanel()
