/*
 * Empty fragment; onDestroyView only calls the Fragment implementation.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

class GiftCardFragment : Fragment(){

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
