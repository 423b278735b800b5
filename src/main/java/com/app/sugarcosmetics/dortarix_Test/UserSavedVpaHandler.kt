/*
 * Asks the cart view model for the saved VPAs of userId and passes the reply to
 * UserSavedVpaObserver. A null result from the view model means nothing is observed.
 */
package com.app.sugarcosmetics.dortarix_Test

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UserSavedVpaHandler(private val activity: DortaRixPaymentActivity,
                          private val userId: String
) : SugarHttpHandler() {

    override fun execute() {
        DortaRixPaymentActivity.cartViewModelOf(activity).getVpaAvailable(userId)
            ?.observe(activity, UserSavedVpaObserver(activity, this))
    }
}
