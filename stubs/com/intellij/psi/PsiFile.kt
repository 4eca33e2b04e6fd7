// Stand-in for the IDE platform's parsed file (host code): this host parses no files.
package com.intellij.psi

interface PsiFile
