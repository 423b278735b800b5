package com.velsalin.fireworklibrary.data

/** Something a live stream points at (a "product" by its id): highlighted, enabled or disabled by the host. */
data class Entity(
    val entityId: String,
    val type: String,
)
