// Stand-in for the IDE platform's failed download (host code): the server answered with an error, with a message to show.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val presentableMessage: String) : IOException(presentableMessage)
