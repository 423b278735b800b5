/*
 * Receives a PermissionDispatcher request and passes it unchanged to the activity's
 * showPermissionDialog.
 */
package com.app.sugarcosmetics.wishlist

import permissions.dispatcher.PermissionRequest

internal class CameraRationaleHandler(private val activity:WishListActivity) : Function1<PermissionRequest, Unit> {
  override fun invoke(permissionRequest: PermissionRequest) {
    val request = permissionRequest
    activity.showPermissionDialog(request)
  }
}
