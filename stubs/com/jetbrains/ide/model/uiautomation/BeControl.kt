// Stand-in for the RPC framework's model of a backend UI control (host code, not served by any registry).
package com.jetbrains.ide.model.uiautomation

abstract class BeControl
