package com.velsalin.fireworklibrary.utils

import android.content.res.Resources
import com.velsalin.fireworklibrary.data.Product

/** [dp] density-independent pixels in pixels of this screen. */
fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

/** The products keyed by name, in order, as a video holds them (a later one of the same name wins). */
fun toProductMap(products: List<Product>): LinkedHashMap<String, Product> =
    LinkedHashMap<String, Product>(products.size).apply { products.forEach { put(it.name, it) } }
