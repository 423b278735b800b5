/*
 * Calls the fragment's add-by-unit method and prints any Exception it throws instead of letting it
 * reach the caller.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.SingleProduct

fun addSingleProductCoroutine(
    fragment: HomeFragment_V2,
    product: SingleProduct,
    unitId: String
) {
    try {
        fragment.addSingleProductToCartByUnit(product, unitId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
