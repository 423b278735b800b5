/*
 * Groups two CatL1 slots into one item, and each slot stays null until it is set.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class CategoriesV3ForAdapter(
    var category1: CatL1? = null,
    var category2: CatL1? = null
)
