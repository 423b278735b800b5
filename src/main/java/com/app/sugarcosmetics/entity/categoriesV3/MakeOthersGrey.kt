/*
 * Carries a makeItGrey flag plus two positions, notGreyPosition and isPosition, as a single value.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class MakeOthersGrey(
    var makeItGrey: Boolean,
    var notGreyPosition: Int,
    var isPosition : Int,
)
