/*
 * Bottom sheet that reads a Cart from its arguments and tells the user that the cart's discount
 * code is not applicable, showing the amount to pay and the coupon amount that would be removed.
 * Its two buttons forward clicks to listeners kept in the companion object, so those listeners
 * must be set through the companion setters before a click has any effect. Once set, a listener is
 * shared by every instance of this sheet. The sheet cannot be cancelled, so the close menu item
 * and these listeners are the ways out.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RazorpayCardOfferDialogFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    interface OfferClickListener {
        fun onClick(view: View)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)

        var cart: Cart? = null
        // With no arguments or no cart, cart stays null, and each missing value below is
        // concatenated as the text "null".
        cart = arguments?.getParcelable(Constants.Bundle.cart)
        requireView().findViewById<AppCompatButton>(R.id.button_try_others).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_proceed_with_discount).setOnClickListener(this)


        // append keeps the layout's existing text and adds a new line, e.g. discount code SAVE10
        // adds "\nSAVE10 is not applicable".
        requireView().findViewById<TextView>(R.id.textview_error).append("\n" + cart?.invoice?.discount_code + " is not applicable")
        requireView().findViewById<TextView>(R.id.textview_amount).setText("To Pay Rs." + cart?.invoice?.total?.toDouble() + "(" + cart?.products?.size + " items)")
        // Despite its id, this button is labelled with the proceed-without-discount string plus
        // the coupon amount that gets removed.
        requireView().findViewById<Button>(R.id.button_proceed_with_discount).setText(resources.getString(R.string.title_proceed_without_discount)+" (Rs."+cart?.payment_mode?.removed_coupon_amt?.toDouble()+")")
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.button_try_others -> {
                // The safe call means the click does nothing if no listener has been registered.
                tryOthersListener?.onClick(view)
            }

            R.id.button_proceed_with_discount -> {
                proceedWithoutDiscountListener?.onClick(view)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press or outside tap.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_fragment_razorpay_card_offer, container, false)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.navigation_close) {
            dismiss()
        }
        // Returns true for every item, so any menu click counts as handled even when it is not the
        // close item.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These are companion fields, so they outlive any single fragment and keep the last
         * listener that was set.
         */
        private var proceedWithoutDiscountListener: OfferClickListener? = null
        private var tryOthersListener: OfferClickListener? = null

        fun setProceedWithoutDiscountListener(clickListenerProceedWithoutDiscount: OfferClickListener) {
            proceedWithoutDiscountListener = clickListenerProceedWithoutDiscount
        }

        fun setTryOthersListener(clickListenerTryOthers: OfferClickListener) {
            tryOthersListener = clickListenerTryOthers
        }
    }
}
