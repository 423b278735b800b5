/*
 * Handles the reply to the recently-viewed post. On success it saves the product through the
 * fragment, keyed by id when one is present and by handle otherwise. Failures are left unhandled.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class RecentlyViewedProductObserver(handler: RecentlyViewedProductHandler, val productId:String?,
                                    val productFragment: ProductFragment,
                                    val productHandle:String?, activity: FragmentActivity?) :
    SugarNonBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(null, activity as AppCompatActivity,
        handler){

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if(productId!=null){
            // The observer is tied to the activity and can outlive the fragment, so the isAdded
            // check skips saving once the fragment is detached.
            if(productFragment.isAdded) {
                productFragment.saveRecentlyViewed(productId.toString())
            }
        }
        else{
            if(productFragment.isAdded) {
                productFragment.saveRecentlyViewed(productHandle)
            }
        }
    }
    /**
     * Server failures are not reported and do not reach the base handler.
     */
    override fun responseIsOkWithFailFromSugarServer(response: SugarResponse?){


    }
}
