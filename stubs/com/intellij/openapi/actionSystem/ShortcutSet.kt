// Stand-in for the IDE platform's shortcuts (host code): the key strokes bound to an action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class ShortcutSet(val keyStrokes: List<KeyStroke>)
