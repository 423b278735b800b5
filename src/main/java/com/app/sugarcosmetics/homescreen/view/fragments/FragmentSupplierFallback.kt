/*
 * Each call hands back the same fragment given at construction, with no other choice made.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment

class FragmentSupplierFallback(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
