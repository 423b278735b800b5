/*
 * No-argument callback that forwards to the activity's onLootTimerStart.
 */
package com.app.sugarcosmetics.wishlist

internal class CameraNeverAskAgainHandler(private val activity:WishListActivity) : Function0<Unit> {
  override fun invoke() {
    activity.onLootTimerStart()
  }
}
