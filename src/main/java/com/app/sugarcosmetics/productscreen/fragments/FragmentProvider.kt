/*
 * Wraps one fixed fragment as a no-argument function that always returns it.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

final class FragmentProvider(
  private val fragment: Fragment
) : () -> Fragment {
  public override fun `invoke`(): Fragment = fragment
}
