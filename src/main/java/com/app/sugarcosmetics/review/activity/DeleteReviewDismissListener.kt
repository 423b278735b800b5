/*
 * Closes the delete-review dialog on click through SugarDeleteReviewDialogFragment's static
 * dismissDialog.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteReviewDialogFragment

class DeleteReviewDismissListener : SugarDeleteReviewDialogFragment.DeleteReviewClickListener {
    override fun onClick(v: View) {
        SugarDeleteReviewDialogFragment.dismissDialog()
    }
}
