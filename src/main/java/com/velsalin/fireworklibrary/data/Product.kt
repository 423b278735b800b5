package com.velsalin.fireworklibrary.data

/**
 * A product tagged on a video. [simplifiedOptions] are the option names that pick a unit (the
 * first unit's names, in its order); [options] holds every value seen per option name across the
 * units; [optionUnitsHashMap] maps the concatenated values of the simplified options to the index
 * of the unit in [units].
 */
data class Product(
    val id: String,
    val externalId: String?,
    val name: String,
    val description: String,
    val simplifiedOptions: List<String>,
    val units: List<ProductUnit>,
    val images: List<ProductImage>,
    val options: HashMap<String, LinkedHashSet<String>> = hashMapOf(),
    val optionUnitsHashMap: HashMap<String, Int> = hashMapOf(),
    var isAvailable: Boolean = true,
)
