package com.intellij.ide.remote;

/** The placeholder that the remote licence service sets before its own state is ready. */
final class ServiceStub {
}
