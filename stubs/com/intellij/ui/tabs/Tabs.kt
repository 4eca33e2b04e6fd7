// Stand-in for the IDE platform's tabs (host code, not served by any registry).
package com.intellij.ui.tabs

interface JBTabs
