// Stand-in for the IDE platform's modes of showing a tool window to a remote client (host code).
package com.intellij.ui.viewModel.extraction;

public enum ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  public boolean isUnsupported() {
    return this == UNSUPPORTED;
  }
}
