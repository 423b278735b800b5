/*
 * Click listener that only closes the dialog held in the shared reference, which is read at click
 * time, and leaves any permission request untouched.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View

import com.app.sugarcosmetics.review.PermissionDialogFragment

import kotlin.jvm.internal.Ref

internal class DismissDialogClickListener(private val dialogRef: Ref.ObjectRef<PermissionDialogFragment>) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialogRef.element.dismiss()
    }

}
