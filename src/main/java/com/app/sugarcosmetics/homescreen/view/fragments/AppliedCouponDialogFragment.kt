/*
 * Shows a dialog confirming an applied coupon, built from a Cart held in the fragment arguments.
 * onCreate picks the theme and onCreateView inflates the layout. onActivityCreated, which runs
 * after both, fills in the coupon code and the rounded discount, then wires three views to dismiss
 * the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart

class AppliedCouponDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation_offers
        // The arguments must hold a Cart under Constants.Bundle.cart, or the non-null cast fails;
        // a null discount_price also fails at the !! below.
        val cart = arguments?.get(Constants.Bundle.cart) as Cart
        requireView().findViewById<TextView>(R.id.offer_textview_coupon_code)
            .text = cart.invoice?.discount_code
        // Rounds the discount to a whole number with no decimals, so 149.4 becomes "149". append
        // adds it after any text the view already shows.
        val formattedAmount: String = String.format("%.0f", cart.invoice?.discount_price!!.toDouble())
        requireView().findViewById<TextView>(R.id.textViewDiscountPrice)
            .append(formattedAmount)


        // The close icon, the love-it button and a tap on the root all just dismiss the dialog.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.textViewLoveIt).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_code_applied, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
