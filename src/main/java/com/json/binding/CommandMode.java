package com.json.binding;

/** The kind of licence an asset request is made for. */
public enum CommandMode {
    STANDARD, TRIAL, FREE
}
