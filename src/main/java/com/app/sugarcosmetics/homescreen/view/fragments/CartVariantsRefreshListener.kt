package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CartProductAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartVariantsRefreshListener(private val fragment: CartFragment) : SugarDeleteProductDialogFragment.OnClickCallback {

    override fun onClick2(v: View?) {
        // requireView throws if the fragment has no view. The adapter must be a
        // CartProductAdapter or the cast throws.
        val variantsListLayout = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_variants)
        (variantsListLayout.adapter as CartProductAdapter).notifyDataSetChanged()
        // The dialog is dismissed only after the list has been told to redraw.
        SugarDeleteProductDialogFragment.dismissDialog()
    }
}
