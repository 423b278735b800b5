package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.navigation.Navigator
import com.app.sugarcosmetics.R

/**
 * Tells what the loyalty (Fam) discount on a cart or an order is, and opens the rewards screen on
 * "know more". The caller's bundle (the cart, when the cart opens it) is kept as the arguments.
 */
class LoyaltyDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_loyalty, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textview_know_more).setOnClickListener {
            Navigator.openLoyaltyRewards(requireActivity() as AppCompatActivity)
            dismiss()
        }
        view.findViewById<Button>(R.id.button_ok).setOnClickListener { dismiss() }
    }

    companion object {
        private const val TAG = "LoyaltyDialogFragment"

        fun show(activity: AppCompatActivity, bundle: Bundle?) {
            val dialog = LoyaltyDialogFragment()
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }
}
