package com.app.sugarcosmetics.new_offers

/**
 * Whether the offers tab's list is being pulled to refresh: set when the pull starts and cleared
 * by the reply, so the reply's observer can skip its own loading bar meanwhile.
 */
object OffersRefreshState {
    @JvmStatic
    var refreshing: Boolean = false
}
