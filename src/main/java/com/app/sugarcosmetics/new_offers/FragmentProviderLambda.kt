/*
 * Returns the same fragment on every call, for code that expects a fragment producer.
 */
package com.app.sugarcosmetics.new_offers

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

public class FragmentProviderLambda(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment = fragment

}
