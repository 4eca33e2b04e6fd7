package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

/** Stand-in for the host: a plug-in's descriptor. */
public interface IdeaPluginDescriptor {
    PluginId getPluginId();
}
