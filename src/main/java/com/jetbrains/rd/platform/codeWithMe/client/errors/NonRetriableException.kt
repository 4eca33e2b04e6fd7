package com.jetbrains.rd.platform.codeWithMe.client.errors

/** A connection failure that trying again cannot mend. */
class NonRetriableException(message: String?) : Exception(message)
