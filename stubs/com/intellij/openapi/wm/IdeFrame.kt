// Stand-in for the IDE platform's frame type (host code, not served by any registry).
package com.intellij.openapi.wm

interface IdeFrame
