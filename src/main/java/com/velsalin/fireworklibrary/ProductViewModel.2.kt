package com.velsalin.fireworklibrary

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException

import gc.g_2

import hc.j_2

import ob.a_2

import xb.i_2
import xb.z_2

fun loadProductImage(productCardView: View, imageUrl: String?) {
    val productImage = productCardView.findViewById<ImageView>(R.id.product_image)
    // Kept hidden until the request ends, and both listener callbacks make it visible again, so
    // the card never shows the previous image while a new one loads.
    productImage.visibility = View.INVISIBLE
    Glide.with(productImage.context)
            .load(imageUrl)
            .u0(
                    i_2(),
                    z_2(productImage.context.resources.getDimensionPixelSize(R.dimen.fw_padding_8))
            )
            .c0(R.drawable.fw_ic_dummy_product)
            .x0(object : g_2<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: j_2<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Shown on failure too so the card is not left blank. Returning false leaves
                    // Glide to finish the failed load on the target as usual.
                    productImage?.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: j_2<Drawable>?,
                    dataSource: a_2?,
                    isFirstResource: Boolean
                ): Boolean {
                    productImage?.visibility = View.VISIBLE
                    // Returning false lets Glide still set the drawable on productImage through
                    // into().
                    return false
                }
            })
            .into(productImage)
}
