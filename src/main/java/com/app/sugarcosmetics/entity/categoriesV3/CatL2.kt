/*
 * Second category level: url and text plus an optional list of CatL3 children.
 */
package com.app.sugarcosmetics.entity.categoriesV3

import java.util.ArrayList

data class CatL2 (
    val url: String?,
    val text: String?,
    val level3Categories: ArrayList<CatL3>?
)
