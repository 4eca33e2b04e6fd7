package com.jetbrains.codeWithMe.model

/** Where a client's keyboard focus is in its window. */
sealed class RdFocusLocation

/** The focus is in the editor area. */
class RdEditorAreaFocusLocation : RdFocusLocation()
