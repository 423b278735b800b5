/*
 * Sends the gift card from giftCardProductData through the view model's addGiftCardToCart and
 * observes the reply on the fragment's lifecycle. A refusal from the server shows its message in a
 * Snackbar anchored to the add-to-cart button. A success hands the new bag_quantity to the
 * fragment.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar

/**
 * Puts the gift card held in the view model's giftCardProductData into the bag, with the recipient's name and email
 * from the form; the bag count follows, a refusal shows the server's message on the bag button.
 */
class GiftCardHttpHandler(private val fragment: ProductFragment, activity: FragmentActivity?) :
    SugarHttpHandler(activity as Context, R.id.root) {

    override fun execute() {
        // giftCardProductData must already hold a value when this runs, because the !! throws on
        // null.
        fragment.viewModel().addGiftCardToCart(fragment.viewModel().giftCardProductData.value!!).observe(
            fragment,
            object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                fragment.activity as AppCompatActivity, this, "addGiftCardToCart"
            ) {
                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithFailFromSugarServer()
                    // A null message becomes the text "null" through toString.
                    Snackbar.make(
                        fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart),
                        response?.message.toString(), Snackbar.LENGTH_LONG
                    ).show()
                }

                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    // bag_quantity is turned into a Double for updateBagQuantity, and a null
                    // quantity stays null.
                    fragment.updateBagQuantity(response?.bag_quantity?.toDouble())
                }
            })
    }
}
