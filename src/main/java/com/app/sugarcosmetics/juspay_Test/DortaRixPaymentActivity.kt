package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.d0_2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import app.payment.JusPaymentActions
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONObject
import repository.PaymentRepository
import session.UserSession
import app.dortarix.viewmodel.JsonPayments

class DortaRixPaymentActivity : AppCompatActivity(), JusPaymentActions,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    lateinit var hyperServiceHolder: HyperServiceHolder

    lateinit var requestQueue: PaymentRepository

    private lateinit var jsonUrls: HashMap<String, String>

    private var amount: String? = null
    private var aaId: String? = null

    private var draftOrderData: DortaRixDraftOrderData? = DortaRixDraftOrderData(null)

    private var cart: Cart? = null
    private var address: Address? = null
    private var isLoot: Boolean? = null
    private var appInstanceId: String? = null
    private var userPseudoIdLiveData = d0_2<String>()
    private var hideOtherPayments = d0_2(HideOtherPayments())
    private lateinit var userToken: String

    // Opens the net banking screen with the current draft order.
    fun onNetBankingClick(iconUrlMap: HashMap<String, String>, netBankingList: ArrayList<*>) {
        AnalyticsTracker3.logEvent(UserSession.getContext(), Constants.featureName, "netbanking")
        val extras = intent.extras
        val netBankingIntent = Intent(this, DortaRixNetBankingActivity::class.java)
        // Net banking opens only when the launching intent carried extras. Without them this click
        // logs the event and does nothing else.
        if (extras != null) {
            // The draft order is read from the view model at click time, so the next screen gets
            // its latest value rather than the one this activity started with.
            extras.putParcelable(
                "draftOrder",
                getDortarixViewModel().getDraftOrderLiveData().value as Parcelable?
            )
            netBankingIntent.putExtra("iconUrlMap", iconUrlMap)
            netBankingIntent.putExtra("netbankinglist", netBankingList)
            // The loot flag is written only when it is true. When it is null or false, the key
            // keeps whatever value the incoming extras already held, or stays absent.
            if (isLoot == true) {
                extras.putBoolean(Constants.Bundle.isLoot, true)
            }
            // Extras are merged after the two lists are put, so an incoming extra with the same
            // key would replace the icon map or the bank list.
            netBankingIntent.putExtras(extras)
            startActivity(netBankingIntent)
        }
    }

    // Click handlers of the alert dialogs that offer paying without the offer.
    fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * The payment starts before the dialog closes, so the payment call runs while the dialog is
     * still on screen.
     */
    fun payWithoutOffer(processPayload: JSONObject, dialog: Dialog) {
        doPaymentWithoutOffer(processPayload)
        dialog.dismiss()
    }

    fun onCardEligibility(jusCard: DortaRixCard, eligible: Boolean?) {
        println("Card Eligibility: $eligible")
        // A null eligibility falls back to the default state of showCard, rather than treating the
        // card as ineligible.
        if (eligible != null) {
            println("Card Eligibility 1: $eligible")
            showCard(jusCard, isEnable = eligible)
        } else {
            showCard(jusCard)
        }
        println("Card: $jusCard")
    }

    fun fetchUserPseudoId() {
        `in`.a_2.a(po.a_2.a).a().h {
            "user_pseudo_id using appInstanceId is $it"
            userPseudoIdLiveData.value = it
        }
    }

    // Shows the installed UPI apps and the cart's preferred payment option.
    private fun setUpPreferredPayments(list: ArrayList<JusUPI>?) {
        findViewById<CircularProgressIndicator>(R.id.juspayments_upiprogress).visibility =
            View.GONE
        // A null or empty list hides only the UPI apps row. The preferred-payment block below is
        // still evaluated.
        if (list.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.juspayments_upiAppsLayout).visibility = View.GONE
        } else {
            println("DortaRixDuoMediatorLiveData UPI: $list")
            // The non-null assertion holds because the empty check above excludes null.
            showUpiApps(list!!, getJsonUrls())
        }

        // The preferred section appears only when the cart flags offers as true. A null payment
        // mode or a false flag hides it.
        if (cart?.payment_mode?.razorpay_offers == true) {
            // This keeps a reference to the activity, because inside the listener objects below
            // `this` means the listener.
            val activity = this
            val jusUPI = list
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility = View.VISIBLE
            // The payment mode is compared ignoring case, so "Card" and "CARD" both take the card
            // form.
            if (cart?.payment_mode?.data?.paymentMode?.equals("card", true) == true) {

                val view = layoutInflater.inflate(R.layout.adapter_dortarix_card, null)
                val etCardNumber = view.findViewById<DebitCreditV2>(R.id.inputCardNumber)
                val etExpiry = view.findViewById<ExpiryDateEditText>(R.id.inputExpiry)
                val etCvv = view.findViewById<EditText>(R.id.inputCvv)
                val etCardName = view.findViewById<TextInputEditText>(R.id.inputCardName)
                val cardPayBtn = view.findViewById<AppCompatButton>(R.id.juspayments_card_pay)
                val layoutCardEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_card_edit)
                val layoutCVVEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_cvv_edit)
                val layoutExpEdit =
                    view.findViewById<TextInputLayout>(R.id.layout_expiry_edit)
                val layoutCardNew =
                    view.findViewById<ConstraintLayout>(R.id.adapter_juspayments_card)

                val expandLayout =
                    view.findViewById<ExpandableLayout>(R.id.juspayments_cardlayoutHide)
                val arrow = view.findViewById<ImageView>(R.id.imgDropDown)
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Padding is cleared so the inflated card form spans the full width of the
                // container.
                findViewById<RelativeLayout>(R.id.juspayments_preferred).setPadding(0, 0, 0, 0)
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, params)
                // Tapping the card header toggles the form open and closed, and swaps the arrow
                // drawable to match.
                layoutCardNew.setOnClickListener {
                    if (expandLayout.isExpanded) {
                        expandLayout.collapse()
                        arrow.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_black))

                    } else {
                        expandLayout.expand()
                        arrow.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_pink))
                    }
                }
                etCardNumber.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {


                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (etCardNumber.text != null) {

                                // A number of 13 or more characters switches the button to the
                                // black style, and 12 or fewer keeps it grey. This changes only
                                // the look; the click handler below is attached in either case.
                                if (etCardNumber.text!!.length > 12) {
                                    cardPayBtn.setTextColor(Color.parseColor("#FFFFFF"))
                                    cardPayBtn.background =
                                        activity.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                                } else {
                                    cardPayBtn.setTextColor(Color.parseColor("#000000"))
                                    cardPayBtn.background =
                                        activity.getDrawable(R.drawable.drawable_rounded_corner_grey)


                                }
                            } else {
                                cardPayBtn.setTextColor(Color.parseColor("#000000"))
                                cardPayBtn.background =
                                    activity.getDrawable(R.drawable.drawable_rounded_corner_grey)


                            }

                            println(getUserToken() + " CardType : ${etCardNumber.cardType}")
                            // The CVV accepts up to 4 digits when the detected card type's name
                            // contains "AMEX", and 3 otherwise. The filter is replaced on every
                            // edit of the card number.
                            if (etCardNumber.cardType.toString().contains("AMEX")) {
                                etCvv.filters = arrayOf(InputFilter.LengthFilter(4))
                            } else {
                                etCvv.filters = arrayOf(InputFilter.LengthFilter(3))
                            }

                        }
                    },
                )
                cardPayBtn.setOnClickListener {


                    onCardPayClick(
                        etCardNumber,
                        etCvv,
                        etExpiry,
                        etCardName,
                        activity,
                        layoutCardEdit,
                        layoutCVVEdit,
                        layoutExpEdit,
                        it
                    )


                }


            } else {
                val view = layoutInflater.inflate(R.layout.layout_vpa_items, null)
                val img = view.findViewById<ImageView>(R.id.image_view)
                val txtname = view.findViewById<TextView>(R.id.appName)
                val ln = view.findViewById<View>(R.id.viewLine)
                // These padding values are in raw pixels, not dp.
                view.setPadding(15, 10, 5, 10)
                ln.visibility = View.GONE
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, params)
                txtname.text = cart?.payment_mode?.data?.paymentName
                if (cart?.payment_mode?.data?.paymentMode?.equals("upi", true) == true) {
                    // The installed apps are matched against the offer's sub payment mode by app
                    // name, ignoring case.
                    val filteredList: List<JusUPI> = jusUPI!!.filter { x ->
                        x.appName?.equals(
                            cart?.payment_mode?.data?.subPaymentMode!!,
                            true
                        ) == true
                    }
                    if (filteredList.isNotEmpty()) {
                        // Only the first matching app is used, both for the icon and for the
                        // payment tap.
                        val iconKey = JsonPayments.getIconKey(filteredList[0].appName)
                        Glide.with(activity)
                            .load(getJsonUrls()[iconKey])
                            .c0(R.drawable.ic_placeholder)
                            .into(img)
                        // The whole preferred container becomes the tap target, not just the
                        // inflated row.
                        findViewById<RelativeLayout>(R.id.juspayments_preferred).setOnClickListener {

                            onUpiPayClick(filteredList, activity, it)


                        }
                    } else {
                        // When no installed app matches, the preferred section is hidden and the
                        // alert explains that the offer cannot apply.
                        findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility =
                            View.GONE
                        val dialog = Dialog(activity, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_dortarix)

                        val title = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_title)
                        val msg = dialog.findViewById<TextView>(R.id.dialog_dortarix_alert_message)
                        val yesBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_done)
                        val noBtn = dialog.findViewById<AppCompatButton>(R.id.dialog_dortarix_alert_cancel)
                        title.text = "Alert!"
                        msg.text = "This offer won't be applicable, as you don't have this app installed."
                        yesBtn.text = "OK"
                        yesBtn.setOnClickListener {
                            onCancelDialogClick(dialog, it)
                        }
                        // The cancel button is hidden, so OK is the only way to close the alert.
                        noBtn.visibility = View.GONE
                        noBtn.setOnClickListener {
                            onCloseDialogClick(dialog, it)
                        }
                        dialog.show()
                    }
                } else {
                    // For modes other than card and UPI, the sub payment mode is used directly as
                    // the icon key. This differs from the UPI branch, which maps the app name
                    // through getIconKey.
                    Glide.with(activity)
                        .load(
                            getJsonUrls()[cart?.payment_mode?.data?.subPaymentMode]
                        )
                        .c0(R.drawable.ic_placeholder)
                        .into(img)
                    findViewById<RelativeLayout>(R.id.juspayments_preferred).setOnClickListener {
                        onPayClick(activity, it)
                    }

                }

            }

        } else {
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout).visibility = View.GONE
        }

    }

}
