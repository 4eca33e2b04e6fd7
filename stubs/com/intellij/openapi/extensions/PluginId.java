// Stand-in for the IDE platform's plug-in id (host code, not served by any registry).
package com.intellij.openapi.extensions;

/** Stand-in for the host: a plug-in's id. */
public final class PluginId {
    private final String idString;

    private PluginId(String idString) {
        this.idString = idString;
    }

    public static PluginId getId(String idString) {
        return new PluginId(idString);
    }

    public String getIdString() {
        return idString;
    }
}
