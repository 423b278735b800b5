/*
 * Function object that passes the PermissionRequest it receives, unchanged, to the activity's
 * showRationaleDialog.
 */
package com.app.sugarcosmetics.orderscreen

import permissions.dispatcher.PermissionRequest

class CameraRationaleHandler(private val receiver: OrderDetailActivity) : (PermissionRequest) -> Unit {
    override fun invoke(request: PermissionRequest) {
        receiver.showRationaleDialog(request)
    }

}
