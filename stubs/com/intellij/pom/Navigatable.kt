// Stand-in for the IDE platform's navigation target (host code, not served by any registry).
package com.intellij.pom

interface Navigatable
