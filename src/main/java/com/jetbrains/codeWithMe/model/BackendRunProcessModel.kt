package com.jetbrains.codeWithMe.model

/** The model of a process that the backend runs for a client; the frontend keeps it with the console that shows the process. */
class BackendRunProcessModel
