package com.intellij.ide.remote;

import com.intellij.jbaaccount.model.AgreementContext;

/** The agreement context of an application build. */
interface AppBuildInfo extends AgreementContext {
}
