package com.jetbrains.rdserver.build

/** The backend's host of build events; its logger is where the build model conversion reports events without a parent. */
class BuildHost
