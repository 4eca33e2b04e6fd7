package com.jetbrains.rdserver.actions

/** The backend's host of asynchronous action updates for clients; the update helpers log under its name. */
class BackendAsyncActionHost
