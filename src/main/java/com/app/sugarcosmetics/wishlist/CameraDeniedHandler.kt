/*
 * No-argument callback that forwards to the activity's onLootTimerEnd.
 */
package com.app.sugarcosmetics.wishlist

internal class CameraDeniedHandler(private val activity:WishListActivity) : Function0<Unit> {
  override fun invoke() {
    activity.onLootTimerEnd()
  }
}
