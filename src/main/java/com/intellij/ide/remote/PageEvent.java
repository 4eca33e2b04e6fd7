package com.intellij.ide.remote;

/** A page of the account server's answer to a sign-in request. */
public class PageEvent {
}
