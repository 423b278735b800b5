/*
 * Shows a bottom sheet listing the option kits of one product under its title. newInstance stores
 * the product in the fragment arguments. onActivityCreated reads it back, wires the toolbar's
 * close item to dismiss, and fills the list through ProductAdapter. Each row is data bound to one
 * kit.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddToCartBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.product.Product
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.adapter_product_with_selection.view.*
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_product_with_selection.*

class ProductWithSelectionDialogFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {

    companion object {

        // Each call creates a new instance, held here
        private var instance: ProductWithSelectionDialogFragment = ProductWithSelectionDialogFragment()

        /**
         * Replaces the held instance on every call, so the companion only ever references the most
         * recently created sheet.
         */
        fun newInstance(product: Product?): ProductWithSelectionDialogFragment {

            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.product, product)
            instance = ProductWithSelectionDialogFragment()
            instance.arguments = bundle
            return instance
        }
    }

    private var product: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the bottom sheet theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Demo_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_product_with_selection, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the animation style on the window's current attributes object. If the dialog or its
        // window is absent, the call is skipped.
        val window = dialog?.window
        val param = window?.attributes
        param?.windowAnimations = R.style.DialogAnimation
        toolbar.title = "View Products"
        toolbar.inflateMenu(R.menu.menu_close)

        setupToolbar()

        // Without arguments, product stays null. The sheet then shows an empty title and no rows.
        if (arguments != null) {

            product = arguments?.getParcelable(Constants.Bundle.product)
        }

        populateProduct(product)
    }

    private fun setupToolbar() {

        toolbar.setOnMenuItemClickListener(this)
    }

    // Returns true for every item, so clicks are always reported as consumed, even when only the
    // close item acts.
    override fun onMenuItemClick(item: MenuItem?): Boolean {

        when (item?.itemId) {

            R.id.navigation_close -> {
                dismiss()
            }
        }

        return true
    }

    private fun populateProduct(product: Product?) {
        textview_product_title.text = product?.title
        recycler_view_product_with_selection.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_view_product_with_selection.adapter = ProductAdapter(product?.product_options_kit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A null kit list yields a count of zero, so a product without option kits shows an empty
    // list.
    inner class ProductAdapter(private val kits: ArrayList<ProductOptionsKit>?) : RecyclerView.Adapter<ProductViewHolder>() {

        override fun getItemCount(): Int {
            return kits?.size ?: 0
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val kit = kits?.get(position)
            holder.adapterProductWithSelectionBinding.setProductOptionsKit(kit)
            kits?.let {
                // Hides the divider under the last row only. For 3 kits, positions 0 and 1 show it
                // and position 2 hides it. Both branches set visibility because recycled holders
                // keep their previous state.
                if (position == it.size - 1) {
                    holder.itemView.view_dotted_line.visibility = View.GONE
                } else {
                    holder.itemView.view_dotted_line.visibility = View.VISIBLE
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
            return ProductViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.adapter_product_with_selection, parent, false))
        }
    }

    // Keeps the binding so onBindViewHolder can assign the kit directly without looking up views.
    inner class ProductViewHolder(val adapterProductWithSelectionBinding: AddToCartBinding) : RecyclerView.ViewHolder(adapterProductWithSelectionBinding.root)
}
