/*
 * Wraps the root of the inflated activity_dortarix_payment layout. inflate creates it with no
 * parent and does not attach it, so it appears only once given to setContentView or a parent.
 */
package com.app.sugarcosmetics.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.app.sugarcosmetics.R

/** View binding of the payment page's layout (activity_dortarix_payment): its root view. */
class ActivityJusPayPaymentBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityJusPayPaymentBinding =
            ActivityJusPayPaymentBinding(inflater.inflate(R.layout.activity_dortarix_payment, null, false))
    }
}
