/*
 * Shows a dialog listing the gift products passed in its arguments and lets the user pick one of
 * them, then reports either the chosen product or a skip to listeners held in the companion
 * object. The apply button's tag holds the current selection as a Product and is the only thing
 * Apply reads. The adapter's selected id drives how the rows are redrawn. onActivityCreated builds
 * the list before wiring the apply button and toolbar, and onDestroy wipes every companion field,
 * so listeners must be set again before each showing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GwpProductAdapter
import analytics.AnalyticsTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_gwp.*
import toast.ToastHelper
import decoration.OrderItemDecoration

class GwpBottomSheetFragment : DialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * These fields live in the companion, so every instance shares them, and they outlive any
         * one dialog until onDestroy clears them.
         */
        private var skipListener: ClickListener? = null
        private var applyListener: ClickListener? = null
        private var cartFragment: CartFragment? = null
        private var cartActivity: CartActivityV2? = null

        /**
         * Both factory methods return this one instance, created once with the companion, so
         * repeated calls reuse the same fragment.
         */
        val instance = GwpBottomSheetFragment()

        fun ofCartFragment(cartFragment: CartFragment): GwpBottomSheetFragment {
            this.cartFragment = cartFragment
            return instance
        }

        fun ofCartActivity(activity: CartActivityV2): GwpBottomSheetFragment {
            this.cartActivity = activity
            return instance
        }
    }


    private var adapter: GwpProductAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_gwp, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        skipListener = null
        applyListener = null
        cartFragment = null
        cartActivity = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requires the host to be an AppCompatActivity, otherwise the cast throws.
        AnalyticsTracker.logGwpPopup(activity as AppCompatActivity)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        toolbar.inflateMenu(R.menu.menu_skip)
        // With no arguments or no list under this key, null reaches the adapter and nothing is
        // preselected.
        setupProductList(arguments?.getParcelableArrayList<Product>(Constants.Bundle.GWP_Product))
        setListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.checkbox_product -> {
                // The radio button has already toggled itself, so its current state is the user's
                // choice.
                onProductChecked(v as AppCompatRadioButton)
            }
            R.id.constraintlayout_gwp_product -> {
                // A tap on the row does not toggle the radio, so it is found inside the row,
                // flipped by hand and then handled like a direct tap.
                val checkBoxProduct = (v as ConstraintLayout).findViewById<AppCompatRadioButton>(R.id.checkbox_product)
                checkBoxProduct.isChecked = !checkBoxProduct.isChecked
                onProductChecked(checkBoxProduct)
            }
            R.id.button_gwp_apply_bottom_sheet -> {
                // A missing or non-Product tag means nothing is selected, so a toast asks for a
                // choice instead of calling the listener.
                val selectedProduct = v?.getTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button)
                if (selectedProduct is Product) {
                    AnalyticsTracker.logGwpSelected(activity as AppCompatActivity)
                    applyListener?.onApply(selectedProduct)
                } else {
                    ToastHelper((activity as AppCompatActivity)).show(resources.getString(R.string.title_select_gwp))
                }
            }
        }
    }

    private fun setListeners() {
        button_gwp_apply_bottom_sheet.setOnClickListener(this)
        toolbar.setOnMenuItemClickListener(this)
    }

    private fun onProductChecked(checkBoxProduct: AppCompatRadioButton) {
        if (checkBoxProduct.isChecked) {
            // The row's radio must carry its Product under this tag, or the cast throws.
            val product = checkBoxProduct.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product
            button_gwp_apply_bottom_sheet.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, product)
            // Rebinding every row lets the adapter redraw all check states against the new
            // selected id.
            adapter?.setSelectedId(product.id)
            adapter?.notifyDataSetChanged()
        } else {
            val product = checkBoxProduct.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product
            // Clearing the tag makes a later Apply show the toast.
            button_gwp_apply_bottom_sheet.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, null)
            adapter?.setSelectedId(null)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupProductList(arrayListGwp: ArrayList<Product>?) {
        val recyclerViewGwp = recycler_view_gwp_bottom_sheet
        recyclerViewGwp.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = GwpProductAdapter(activity as AppCompatActivity, arrayListGwp)
        adapter?.setClickListener(this)
        recyclerViewGwp.adapter = adapter
        // Runs after the adapter is attached, so the preselection is part of the first bind.
        selectSingleProduct(arrayListGwp, adapter)
        recyclerViewGwp.addItemDecoration(OrderItemDecoration())
    }

    private fun selectSingleProduct(arrayListGwp: ArrayList<Product>?, adapter: GwpProductAdapter?) {
        // Only a list of exactly one product is preselected, for example a single gift; zero or
        // two or more products leave the choice to the user.
        if (adapter == null || arrayListGwp == null || arrayListGwp.size != 1) {
            return
        }
        val product = arrayListGwp[0]
        adapter.setSelectedId(product.id)
        adapter.notifyDataSetChanged()
        // Setting the tag lets Apply work without any tap on the only product.
        button_gwp_apply_bottom_sheet.setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button, product)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_skip -> {
                skipListener?.onSkip()
                return true
            }
            else -> {
                // Every other menu item is also reported as handled, with no action.
                return true
            }
        }
    }

    fun setSkipListener(listener: ClickListener) {
        skipListener = listener
    }

    fun setApplyListener(listener: ClickListener) {
        applyListener = listener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Guards the shared instance against being added to a fragment manager while it is already
        // added.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    /**
     * The methods are open with empty bodies, so a caller overrides only the callback it needs.
     */
    abstract class ClickListener {
        open fun onSkip() {}
        open fun onApply(product: Product) {}
    }
}
