/*
 * Holds image identifiers, which may be null, and a required URL.
 */
package com.velsalin.fireworklibrary.data

data class ProductImage(
    val imageId: String?,
    val imageExternalId: String?,
    val imageUrl: String,
)
