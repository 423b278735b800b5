/*
 * Last category level, with only url and text, either of which may be null.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class CatL3 (
    val url: String?,
    val text: String?
)
