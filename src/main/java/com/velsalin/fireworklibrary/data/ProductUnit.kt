package com.velsalin.fireworklibrary.data

/**
 * One purchasable variant of a [Product]: its price (amount and currency, and the text shown),
 * its position (-1 when it has none) and its option values by option name ([optionValue] in a live
 * stream's product list, with [defaultOptionValue] for an option the unit lacks).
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
    val optionValue: Map<String, String>? = null,
    val defaultOptionValue: String? = null,
) {
    /** A live stream's product names one option ([selectedOption]); this unit's value of it. */
    var resolvedOptionValue: String? = null
    var selectedOption: String? = null
}
