// Stand-in for the IDE platform's account-proxy failure (host code).
package com.intellij.jbaaccount.api.proxy;

public class ProxyException extends RuntimeException {
}
