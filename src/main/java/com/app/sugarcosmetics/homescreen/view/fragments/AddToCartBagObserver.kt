package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.velsalin.fireworklibrary.baya.Baya
import com.velsalin.fireworklibrary.baya.UpdateCartStatus

/**
 * Success updates bag state without blocking the UI. The activity must be an AppCompatActivity,
 * and on success a HomeScreenActivity. The video library hears the answer for the unit added.
 */
class AddToCartBagObserver(
    activity: FragmentActivity?,
    private val unitId: String
) : SugarNonBlockingNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Baya is set to 1 before the new bag quantity is published to the activity's cart count.
        Baya.itemCount.value = 1
        (appCompatActivity as HomeScreenActivity).getCartCountLiveData().value = response.bag_quantity?.toString()
        Baya.setUpdateCartStatus(UpdateCartStatus.Success(response.message, unitId))
    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse) {
        Baya.setUpdateCartStatus(UpdateCartStatus.Error(response.message, unitId))
    }
}
