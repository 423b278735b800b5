/*
 * Top category level for Gson: the JSON key new_image fills image, and each entry may hold its own
 * CatL2 list.
 */
package com.app.sugarcosmetics.entity.categoriesV3

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class CatL1 (
    val url: String?,
    val text: String?,
    @SerializedName("new_image")
    val image : String?,
    val level2Categories: ArrayList<CatL2>?,
)
