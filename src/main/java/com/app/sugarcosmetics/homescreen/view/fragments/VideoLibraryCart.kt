package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.velsalin.fireworklibrary.baya.Baya

/**
 * The shop's bag as the video library's cart (Baya.cartInterface): a product sheet's unit goes to the bag through
 * the home feed's add (whose answer the library's sheet hears through Baya), and the sheet's cart icon opens the bag.
 */
class VideoLibraryCart(private val fragment: HomeFragment_V2) : Baya.CartInterface {
    override fun addProduct(activity: Activity, productId: String, unitId: String, quantity: Int) {
        addSingleProductCoroutine(fragment, SingleProduct(productId.toLongOrNull(), unitId.toLongOrNull(), quantity, null), unitId)
    }

    override fun openCart(context: Activity) {
        Navigator.openCart(context as AppCompatActivity)
    }
}
