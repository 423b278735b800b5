/*
 * Returns the fragment given at construction on each call, as a zero-argument producer.
 */
package com.app.sugarcosmetics.new_offers

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentSupplier constructor(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
