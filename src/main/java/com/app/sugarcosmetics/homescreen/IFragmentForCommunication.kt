package com.app.sugarcosmetics.homescreen

/** A fragment that its children tell to reload, as the bag does after the wishlist moved an item into it. */
interface IFragmentForCommunication {
    fun refresh()
}
