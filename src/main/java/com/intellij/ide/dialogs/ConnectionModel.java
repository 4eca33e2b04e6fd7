package com.intellij.ide.dialogs;

/** What the licence-server page keeps of the connection it sets up. */
public class ConnectionModel {
}
