/*
 * Holds a cart invoice's amounts, all as strings, with a free-shipping flag; Parcelize generates
 * its Parcelable code.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddToCartInvoice(
    val amountForFreeShipping: String,
    val discount_code: String,
    val discount_price: String,
    val free_shipping_limit: String,
    val loyalty_discount: String,
    val shipping: String,
    val subtotal: String,
    val taxes: String,
    val total: String,

    val isFreeShipping: Boolean,
) : Parcelable
