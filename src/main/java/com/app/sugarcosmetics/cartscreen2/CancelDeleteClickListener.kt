/*
 * Closes the delete-product confirmation dialog when cancel is clicked, taking no other action on
 * the cart.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CancelDeleteClickListener : SugarDeleteProductDialogFragment.OnClickCallback {
    override fun onClick2(view: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
    }

}
