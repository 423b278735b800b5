package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the shop's activities. Screens opened from the home screen call
 * notifyDataSetChangedForHomeScreenPager() on their activity when the home tabs must reload; the
 * home screen overrides it, every other activity ignores it.
 */
abstract class SugarActivity : AppCompatActivity() {

    open fun notifyDataSetChangedForHomeScreenPager() {}
}
