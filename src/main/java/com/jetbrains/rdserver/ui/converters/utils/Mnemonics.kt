package com.jetbrains.rdserver.ui.converters.utils

/** HTML text has no mnemonic marker: a text that starts so is shown as it is. */
internal const val mnemonicSkipPrefix: String = "<html>"
