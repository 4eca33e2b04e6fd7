// Stand-in for the IDE platform's embedded browser (host code): a browser is not rebuilt; its panel is an empty one.
package com.intellij.ui.jcef

import javax.swing.JPanel

class JBCefBrowser {
  /** The panel a browser draws in. */
  class MyPanel : JPanel()
}
