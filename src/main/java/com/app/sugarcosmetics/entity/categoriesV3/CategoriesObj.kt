/*
 * Wraps the JSON category array, read under the key category, as CatL1 entries.
 */
package com.app.sugarcosmetics.entity.categoriesV3

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class CategoriesObj(
    @SerializedName("category")
    val category: ArrayList<CatL1>?
)
