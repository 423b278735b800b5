/*
 * Response for the category tree: Gson maps the resbody key to a CategoriesObj, which holds the
 * CatL1 list.
 */
package com.app.sugarcosmetics.entity.categoriesV3

import com.app.sugarcosmetics.sugar_customs.SugarResponse

import com.google.gson.annotations.SerializedName

data class CategoriesV3Data(
    @SerializedName("resbody")
    val resbody: CategoriesObj?
) : SugarResponse()
