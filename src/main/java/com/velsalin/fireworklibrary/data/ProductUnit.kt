package com.velsalin.fireworklibrary.data

/**
 * One purchasable variant of a [Product]: its price (amount and currency, and the text shown),
 * its position (-1 when it has none) and its option values by option name.
 */
data class ProductUnit(
    val id: String?,
    val externalId: String?,
    val name: String?,
    val price: Double?,
    val currencyCode: String?,
    val formattedPrice: String?,
    val position: Int,
    val url: String?,
    val image: ProductImage?,
    val options: Map<String, String>?,
)
