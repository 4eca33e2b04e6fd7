/*
 * Serializable record of a session's required name and optional descriptive text fields.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * When decoding, only name must be present; missing optional fields become null.
 */
@Serializable
data class SessionInfo(
    val name: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val url: String? = null,
    val title: String? = null,
    val extra: String? = null,
)
