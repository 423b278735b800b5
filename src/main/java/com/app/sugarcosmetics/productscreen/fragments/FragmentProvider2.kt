/*
 * A zero-argument function that returns the fragment it was built with.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider2(
    val fragment: Fragment
) : Lambda<Fragment>(0),
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
