package com.jetbrains.config.xml;

/** The base of the licence-server calls. */
public abstract class RpcBase {
}
