package com.velsalin.fireworklibrary.models

/** The author of a video as the feed describes it; the feed leaves [profileUrl] unset. */
data class Creator(
    val avatarUrl: String?,
    val name: String?,
    val profileUrl: String?,
    val username: String?,
    val id: String?,
)
