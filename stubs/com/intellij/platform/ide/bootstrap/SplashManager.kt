// Stand-in for the IDE platform's start-up splash (host code): this host shows no splash, so there is none to hide.
@file:JvmName("SplashManagerKt")
package com.intellij.platform.ide.bootstrap

import java.awt.Window

fun hideSplashBeforeShow(window: Window?) {
}

fun hideSplash() {
}
