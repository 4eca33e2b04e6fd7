package com.intellij.ide.remote;

/** Owner of the plug-in event relay; it holds the flow-state slot that the relay reads. */
public class PluginSyncManager {
    private static int flowState;

    public static int flowState() {
        return flowState;
    }

    public static int flowFlag() {
        return flowState;
    }
}
