// Stand-in for the RPC framework's panel that shows backend controls (host code, not served by any registry).
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
