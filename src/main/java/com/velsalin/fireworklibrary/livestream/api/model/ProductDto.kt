/*
 * Gson targets for a live stream's products. Each product carries its option names, its
 * purchasable units and its images, and each unit carries its own price, currency and option
 * values.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

/** A product of a live stream as the server sends it (Gson); [selectedOption] names the option the stream shows. */
data class ProductDto(
    val id: String = "",
    val sku: String? = null,
    val name: String? = null,
    val description: String = "",
    val options: List<String> = emptyList(),
    val units: List<ProductUnitDto> = emptyList(),
    val images: List<ProductImageDto> = emptyList(),
    @SerializedName("selected_option") val selectedOption: String? = null,
)

/**
 * A unit's price and currency are both nullable and independent of each other; a missing key
 * leaves null.
 */
data class ProductUnitDto(
    val id: String? = null,
    val sku: String? = null,
    val title: String? = null,
    val price: Double? = null,
    @SerializedName("currency_code") val currency: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val options: List<UnitOptionDto> = emptyList(),
    @SerializedName("option_value") val optionValue: Map<String, String>? = null,
    @SerializedName("default_option_value") val defaultOptionValue: String? = null,
)

/**
 * One name and value pair among a unit's options; both default to empty.
 */
data class UnitOptionDto(val name: String = "", val value: String = "")

/**
 * The JSON keys id, external_id and url land in the renamed properties.
 */
data class ProductImageDto(
    @SerializedName("id") val imageId: String? = null,
    @SerializedName("external_id") val imageExternalId: String? = null,
    @SerializedName("url") val imageUrl: String = "",
)
