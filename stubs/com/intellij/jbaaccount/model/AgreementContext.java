// Stand-in for the IDE platform's account model (host code): what an account's agreement state is read from.
package com.intellij.jbaaccount.model;

public interface AgreementContext {
}
