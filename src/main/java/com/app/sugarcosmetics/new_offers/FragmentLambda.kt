/*
 * A zero-argument function that always returns the fragment it was built with.
 */
package com.app.sugarcosmetics.new_offers

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda(val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke()= fragment

}
