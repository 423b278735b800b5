/*
 * Names one purchased unit of a product, with a quantity of 1 unless given and an optional unit
 * URL.
 */
package com.velsalin.fireworklibrary.baya

data class PurchasedProduct(val productId: String,
                            val unitId: String,
                            val quantity: Int = 1,
                            val unitUrl: String? = null)
