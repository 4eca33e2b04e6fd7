// Stand-in for the IDE platform's plug-in descriptor (host code, not served by any registry).
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

/** Stand-in for the host: a plug-in's descriptor. */
public interface IdeaPluginDescriptor {
    PluginId getPluginId();

    /** The code of the paid product the plug-in is, or none for a free one. */
    default String getProductCode() {
        return null;
    }
}
