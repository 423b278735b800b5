/*
 * Dismiss button of the permission rationale dialog: it closes the dialog held in the shared
 * ObjectRef and never calls proceed on any request.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.review.PermissionDialogFragment
import kotlin.jvm.internal.Ref

class RationaleDismissClickListener(private val dialogRef: Ref.ObjectRef<PermissionDialogFragment>)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogRef.element.dismiss()
    }

}
