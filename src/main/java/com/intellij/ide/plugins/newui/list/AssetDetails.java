package com.intellij.ide.plugins.newui.list;

/** What a consent or licence task finds out about an asset; the tasks hand it on without reading it here. */
public class AssetDetails {
}
