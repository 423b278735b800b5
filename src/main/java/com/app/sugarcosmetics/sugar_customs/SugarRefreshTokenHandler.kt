/*
 * Fetches a fresh token for the stored user through an activity-scoped RefreshTokenViewModel and
 * reports the result to a callback.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.refreshtoken.RefreshTokenViewModel
import app.session.SugarPreferences
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

class SugarRefreshTokenHandler(private val appCompatActivity: AppCompatActivity) {

    /**
     * Created lazily and scoped to the activity, so repeated handle calls share one ViewModel.
     */
    private val refreshTokenViewModel: RefreshTokenViewModel by lazy { ViewModelProvider(appCompatActivity).get(RefreshTokenViewModel::class.java) }

    fun handle(onCompleteListener: OnCompleteListener) {
        val userId = SugarPreferences.getUserCustomerId(appCompatActivity)
        val refreshToken = SugarPreferences.getSecurityTokenValue(appCompatActivity)
        // If either stored value is missing, the listener receives null at once, with no network
        // call.
        if (userId != null && refreshToken != null) {
            val data = refreshTokenViewModel.refreshToken(RefreshTokenMainRequest(userId, refreshToken))
            // The observer is tied to the activity lifecycle and forwards every emission, so the
            // listener may fire more than once. If refreshToken returns null, the listener is
            // never called.
            data?.observe(appCompatActivity, Observer<RefreshTokenMainRespone> {
                onCompleteListener.onComplete(it)
            })
        } else {
            onCompleteListener.onComplete(null)
        }
    }

    abstract class OnCompleteListener {
        abstract fun onComplete(respone: RefreshTokenMainRespone?)
    }
}
