package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the shop's activities. Screens opened from the home screen call
 * notifyDataSetChangedForHomeScreenPager() on their activity when the home tabs must reload; the
 * home screen overrides it, every other activity ignores it. setHomeFragment() (the bag's "shop now")
 * switches the home screen to its first tab; elsewhere it does nothing.
 */
abstract class SugarActivity : AppCompatActivity() {

    open fun notifyDataSetChangedForHomeScreenPager() {}

    open fun setHomeFragment() {}
}
