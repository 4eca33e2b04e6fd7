// Stand-in for the IDE platform's label (host code, not served by any registry).
package com.intellij.ui.components

import javax.swing.JLabel

open class JBLabel(text: String) : JLabel(text)
