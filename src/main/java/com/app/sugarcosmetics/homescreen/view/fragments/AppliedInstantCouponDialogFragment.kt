/*
 * Shows a dialog for an applied instant coupon, filled from a Cart that the one-argument
 * constructor places in the arguments. onCreate sets the theme and onCreateView inflates
 * dialog_instant_code_applied. onActivityCreated then reads the cart, shows the code and the
 * discount price unrounded, and makes three views dismiss the dialog.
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

class AppliedInstantCouponDialogFragment() : DialogFragment() {

    // The cart goes in the arguments, so the system can recreate the dialog after a rotation.
    constructor(cart: Cart) : this() {
        // Uses the same key that onActivityCreated reads back, so a dialog made with the bare
        // constructor has no cart and fails there.
        arguments = Bundle().apply { putParcelable(Constants.Bundle.cart, cart) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The non-null cast fails when the arguments hold no Cart. A null invoice only leaves the
        // text views empty.
        val cart = arguments?.get(Constants.Bundle.cart) as Cart
        val dialog = dialog
        // The dialog's window exists by this point, so the offers animation style can be attached
        // to it.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation_offers

        requireView().findViewById<TextView>(R.id.offer_textview_coupon_code1)
            .text = cart.invoice?.discount_code
        // The discount price is shown exactly as stored, with no rounding.
        requireView().findViewById<TextView>(R.id.offer_amount_textview)
            .text = cart.invoice?.discount_price


        // The close icon, the love-it button and a tap on the root each dismiss the dialog.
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
        return inflater.inflate(R.layout.dialog_instant_code_applied, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set here, before the dialog is created, so that it takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
