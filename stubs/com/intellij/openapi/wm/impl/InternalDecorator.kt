// Stand-in for the IDE platform's tool window frame base (host code): a panel the window's content is laid out in.
package com.intellij.openapi.wm.impl

import java.awt.BorderLayout
import javax.swing.JPanel

abstract class InternalDecorator : JPanel(BorderLayout())
