// Stand-in for the IDE platform's plug-in load and unload events (host code, not served by any registry).
package com.intellij.ide.plugins;

import org.jetbrains.annotations.NotNull;

/** Stand-in for the host: listener told when the host loads or unloads a plug-in. */
public interface DynamicPluginListener {
    com.intellij.util.messages.Topic<DynamicPluginListener> TOPIC =
        new com.intellij.util.messages.Topic<>("dynamic plugins", DynamicPluginListener.class);

    default void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    }

    default void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    }
}
