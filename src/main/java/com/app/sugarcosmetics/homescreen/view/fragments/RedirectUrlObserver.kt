/*
 * Handles the redirect lookup response for the home fragment. On a successful server reply, it
 * copies the response body's type and handle onto the fragment, then forwards the section click
 * using the fragment's bag count and page title. Failed replies go only to the base observer.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RedirectUrlObserver(
    redirectUrlHttpHandler: RedirectUrlHttpHandler,
    private val homeFragment: HomeFragment_V2,
    private val url: Url,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<RedirectDTO?, RefreshTokenMainRespone>(
    activity as AppCompatActivity, redirectUrlHttpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: RedirectDTO?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("RedirectUrl : $response")
        // The body's type goes into remainingSeconds; a null response or body stores null.
        homeFragment.remainingSeconds = response?.resbody?.type
        homeFragment.setCurrentUnitId(response?.resbody?.handle)
        // Called only after both fields are updated from this response.
        homeFragment.forwardSectionClick(
            homeFragment.bagCount,
            url,
            homeFragment.pageTitle
        )
    }

    override fun responseIsOkWithFailFromSugarServer(response: RedirectDTO?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }
}
