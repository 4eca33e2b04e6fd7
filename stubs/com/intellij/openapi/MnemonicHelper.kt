// Stand-in for the IDE platform's mnemonic helper (host code): mnemonics are not registered here.
package com.intellij.openapi

import java.awt.Component

object MnemonicHelper {
  @JvmStatic fun init(@Suppress("UNUSED_PARAMETER") component: Component) {}
}
