/*
 * Turns the loot thank-you reply into navigation. On success, it packs the response body as a
 * parcelable under the thank-you order key and starts MinuteLootStatusActivity from the fragment.
 * A failed reply shows the server message as a toast, and a null reply is only logged. Each
 * override runs the base handling first.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import toast.ToastHelper

class ThankYouObserver(
    handler: ThankYouHttpHandler, private val fragment: HomeFragment_V2,activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<LootThankyouResponse, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: LootThankyouResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("DortaRixStatusThankYou: ${response?.resbody}")
        val bundle = Bundle()
        // A null body is still put under the key, and the activity starts either way.
        bundle.putParcelable(Constants.Bundle.thankYouOrder, response?.resbody)
        val intent = Intent(fragment.requireContext(), MinuteLootStatusActivity::class.java)
        intent.putExtras(bundle)
        // The launch goes through the fragment, so it uses the fragment's host.
        fragment.startActivity(intent)
    }

    override fun responseIsNull() {
        super.responseIsNull()
        println("Response is null")
    }

    override fun responseIsOkWithFailFromSugarServer(response: LootThankyouResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        fragment.requireActivity()?.let {
            ToastHelper(it as AppCompatActivity).show(
                response?.message.toString()
            )
        }
    }
}
