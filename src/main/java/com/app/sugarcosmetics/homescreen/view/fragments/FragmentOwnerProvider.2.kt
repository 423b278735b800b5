package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment

// Provides the Fragment as a ViewModel owner
class FragmentOwnerProvider(
    val fragment: Fragment
) : () -> Fragment {
    /**
     * Returns the same fragment on every call and creates nothing.
     */
    override fun invoke(): Fragment = fragment
}
