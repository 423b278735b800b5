/*
 * Click listener that closes the permission dialog held in the shared reference and then lets the
 * pending permission request proceed.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View

import com.app.sugarcosmetics.review.PermissionDialogFragment

import kotlin.jvm.internal.Ref

import permissions.dispatcher.PermissionRequest

internal class DismissAndCallbackClickListener(private val dialogRef: Ref.ObjectRef<PermissionDialogFragment>, private val request:PermissionRequest) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialogRef.element.dismiss()
        request.proceed()
    }

}
