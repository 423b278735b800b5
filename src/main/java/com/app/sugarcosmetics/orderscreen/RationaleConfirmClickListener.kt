/*
 * Confirm button of the permission rationale dialog: it dismisses the dialog held in the shared
 * ObjectRef, then calls proceed on the PermissionRequest.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.review.PermissionDialogFragment
import kotlin.jvm.internal.Ref
import permissions.dispatcher.PermissionRequest

class RationaleConfirmClickListener(private val dialogRef: Ref.ObjectRef<PermissionDialogFragment>,
                                    private val request: PermissionRequest
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The ref's element is read only at click time, so it must already hold the dialog by
        // then.
        dialogRef.element.dismiss()
        request.proceed()
    }

}
