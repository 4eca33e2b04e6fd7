// Stand-in for the IDE platform's "select in" targets (host code): a view that can show a file.
package com.intellij.ide

interface SelectInTarget
