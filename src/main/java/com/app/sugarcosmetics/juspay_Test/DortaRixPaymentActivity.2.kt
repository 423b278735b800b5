package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.payment.JusPaymentActions
import analytics.AiDataDispatcher
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.databinding.ActivityJusPayPaymentBinding
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.HideOtherPayments
import com.app.sugarcosmetics.entity.dortarix.JusNetBank
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater
import com.app.sugarcosmetics.entity.dortarix.JusUPI
import com.app.sugarcosmetics.entity.dortarix.JusVPA
import com.app.sugarcosmetics.entity.dortarix.JusWallet
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import repository.PaymentRepository
import session.UserSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Payment screen for the DortaRix flow. The companion object holds the static click and observer
 * callbacks, and each one receives the activity it acts on.
 */
class DortaRixPaymentActivity : AppCompatActivity(), RemoteConfigUpdateChecker.OnUpdateNeededListener,
    JusPaymentActions {
    /**
     * The binding is inflated once, on first access, and not when the field is constructed.
     */
    val binding: Lazy<ActivityJusPayPaymentBinding> =
        lazy { ActivityJusPayPaymentBinding.inflate(layoutInflater) }
    var requestQueue: PaymentRepository? = null
    var hyperServiceHolder: HyperServiceHolder? = null
    var cart: Cart? = null
    var address: Address? = null
    var isLoot: Boolean? = null
    var amount: String? = null
    var transactionId: String? = null
    /**
     * This starts as a wrapper holding null rather than as a null reference.
     */
    var draftOrderData: DortaRixDraftOrderData? =
        DortaRixDraftOrderData(null)
    /**
     * This starts with a default HideOtherPayments, so its value is non-null and the toggles can
     * read it with !!.
     */
    var hideOtherPayments: MutableLiveData<HideOtherPayments> =
        MutableLiveData(HideOtherPayments())

    // Click and observer callbacks; each receives the activity it acts on.
    companion object {

        @JvmStatic
        fun onRevealCardMore(
            cardInput: DebitCreditV2,
            cvvEditText: EditText,
            expiryEditText: ExpiryDateEditText,
            nameEditText: TextInputEditText,
            dortaRixActivity: DortaRixPaymentActivity,
            cardInputLayoutExpiry: TextInputLayout,
            cardInputLayoutcvv: TextInputLayout,
            cardInputLayout: TextInputLayout,
            view: View
        ) {
            // An empty card number does nothing and shows no error.
            if (cardInput.text.toString().length > 0) {
                // Spaces are removed before the length check, so a length over 12 means at least
                // 13 digits.
                val cardNumber = cardInput.text.toString().trim().replace(" ", "")
                val cardType = cardInput.cardType.toString()
                // The detected card type must not contain "UNKNOWN".
                if (!cardType.contains("UNKNOWN") && cardInput.text != null && cardNumber.length > 12) {
                    // The CVV needs at least 3 characters after trimming.
                    if (cvvEditText.text.trim().length > 0 && cvvEditText.text.length > 2) {
                        // toInt throws NumberFormatException if the expiry month or year is empty
                        // or not numeric.
                        val expiryMonth = expiryEditText.enteredExpiryMonth.toInt()
                        val currentMonth = SimpleDateFormat("MM", Locale.ENGLISH).format(Date()).toInt()
                        val expiryYear = expiryEditText.enteredExpiryYear.toInt()
                        println(
                            "JusPaymentsEditExpiry " + expiryMonth + ">" + currentMonth + " && " + expiryYear + ">" +
                                SimpleDateFormat("yy", Locale.ENGLISH).format(Date()).toInt()
                        )
                        if (expiryEditText.enteredExpiryMonth.toInt() < 13) {
                            // The year is compared with the current two-digit year ("yy"). Any
                            // later year is accepted whatever the month.
                            if (expiryEditText.enteredExpiryYear.toInt() > SimpleDateFormat(
                                    "yy",
                                    Locale.ENGLISH
                                ).format(
                                    Date()
                                ).toInt()
                            ) {
                                val card = DortaRixCard(
                                    cardInput.textWithoutSeparator,
                                    expiryEditText.enteredExpiryMonth,
                                    expiryEditText.enteredExpiryYear,
                                    cvvEditText.text.trim().toString(),
                                    nameEditText.text?.trim().toString(),
                                    cardInput.cardType.toString(),
                                    "Card"
                                )
                                // The !! throws if the cart, its payment mode or the offer id is
                                // null.
                                dortaRixActivity.makeJusCardPay(
                                    card,
                                    dortaRixActivity.cart?.payment_mode?.data?.offerId!!
                                )
                            } else {
                                // In the current year the month must be strictly greater than the
                                // current "MM". For example, with the current month at 06, an
                                // entry of 06 is rejected and 07 is accepted.
                                if (expiryEditText.enteredExpiryYear.toInt() == SimpleDateFormat(
                                        "yy",
                                        Locale.ENGLISH
                                    ).format(
                                        Date()
                                    ).toInt()
                                ) {
                                    if (expiryEditText.enteredExpiryMonth.toInt() > SimpleDateFormat(
                                            "MM",
                                            Locale.ENGLISH
                                        ).format(
                                            Date()
                                        ).toInt()
                                    ) {
                                        val card = DortaRixCard(
                                            cardInput.textWithoutSeparator,
                                            expiryEditText.enteredExpiryMonth,
                                            expiryEditText.enteredExpiryYear,
                                            cvvEditText.text.trim().toString(),
                                            nameEditText.text?.trim().toString(),
                                            cardInput.cardType.toString(),
                                            "Card"
                                        )
                                        dortaRixActivity.makeJusCardPay(
                                            card,
                                            dortaRixActivity.cart?.payment_mode?.data?.offerId!!
                                        )
                                        // Without this return, control would fall through to the
                                        // expiry error below after starting the payment.
                                        return
                                    }
                                }
                                // This is reached for a past year, or for the current year with a
                                // month not after the current one.
                                cardInputLayoutExpiry.error = "Please enter valid expiry"
                            }
                        } else {
                            cardInputLayoutExpiry.error = "Please enter valid month"
                        }
                    } else {
                        cardInputLayoutcvv.error = "Please enter correct cvv"
                    }
                } else {
                    cardInputLayout.error = "Please enter valid card number"
                }
            }
        }

        @JvmStatic
        fun onPaymentPageClick(dataSet: List<Any?>, dortaRixActivity: DortaRixPaymentActivity, view: View) {
            // The first item must be a JusUPI, otherwise the cast throws ClassCastException.
            val upi = dataSet[0] as JusUPI
            dortaRixActivity.makeJusUPIPay(upi, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
        }

        @JvmStatic
        fun onDialogCloseClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDialogDismissClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onSavedPaymentModeClick(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            // Matching is a case-insensitive substring test checked in order: netbanking, then
            // paylater, then wallet. If nothing matches, no payment is started.
            if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("netbanking", true) == true) {
                // subPaymentMode must be non-null here, or the !! throws.
                val bank = JusNetBank(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "netBanking"
                )
                dortaRixActivity.payWithNetBanking(bank, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
            } else if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("paylater", true) == true) {
                val later = DortaRixLater(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "payLater"
                )
                dortaRixActivity.makeDortaRixLaterPay(later, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
            } else if (dortaRixActivity.cart?.payment_mode?.data?.paymentMode?.contains("wallet", true) == true) {
                val wallet = JusWallet(
                    null,
                    dortaRixActivity.cart?.payment_mode?.data?.subPaymentMode!!,
                    "wallet"
                )
                dortaRixActivity.makeJusWalletPay(wallet, dortaRixActivity.cart?.payment_mode?.data?.offerId!!)
            }
        }

        @JvmStatic
        fun onVpaListChanged(dortaRixActivity: DortaRixPaymentActivity, vpaList: ArrayList<JusVPA>?) {
            // A null list leaves the displayed VPAs unchanged.
            if (vpaList != null) {
                dortaRixActivity.showVpaList(vpaList)
            }
        }

        @JvmStatic
        fun updatePaymentSections(dortaRixActivity: DortaRixPaymentActivity, hideOtherPayments2: HideOtherPayments) {
            // Each section is set independently. A collapsed section gets the black arrow and an
            // expanded one the pink arrow.
            if (hideOtherPayments2.hideVPA) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                // VPA expansion is tracked whatever the value of isLoot. Card, wallet and
                // pay-later are tracked only when isLoot is true, and COD is never tracked.
                AiDataDispatcher.trackPaymentOption(
                    UserSession.currentUser(),
                    Constants.featureName,
                    "vpa"
                )
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideCard) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "card"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideWallet) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_walletExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "wallet"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_walletExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hidePaylater) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                if (dortaRixActivity.isLoot == true) {
                    AiDataDispatcher.trackPaymentOption(
                        UserSession.currentUser(),
                        Constants.featureName,
                        "payLater"
                    )
                }
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }

            if (hideOtherPayments2.hideCOD) {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_codExpand)
                    .setExpanded(false, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_black)
                )
            } else {
                dortaRixActivity.findViewById<ExpandableLayout>(R.id.juspayments_codExpand)
                    .setExpanded(true, true)
                dortaRixActivity.findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                    dortaRixActivity.getDrawable(R.drawable.ic_right_arrow_pink)
                )
            }
        }

        @JvmStatic
        fun onOrderAmountChanged(dortaRixActivity: DortaRixPaymentActivity, amount: String?) {
            // A null or empty amount is ignored entirely.
            if (!amount.isNullOrEmpty()) {
                // The session id is set before either branch runs.
                dortaRixActivity.setSessionId(amount)
                if (dortaRixActivity.isLoot == true) {
                    dortaRixActivity.createPassDraftOrder()
                    // This shows the activity's amount property, not the amount argument passed
                    // in.
                    dortaRixActivity.findViewById<TextView>(R.id.juspayments_amtTV).text =
                        "\u20b9" + dortaRixActivity.amount
                    // In the loot flow, COD and the address details are hidden.
                    dortaRixActivity.findViewById<LinearLayout>(R.id.juspayments_codLayout).visibility = View.GONE
                    dortaRixActivity.findViewById<View>(R.id.address_view_details).visibility = View.GONE
                } else {
                    dortaRixActivity.checkDraftOrderTotal()
                }
            }
        }

        @JvmStatic
        fun toggleWallet(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            // A fresh HideOtherPayments is used, so every flag except the wallet one goes back to
            // its default value.
            val hideOtherPayments2 = HideOtherPayments()
            // The !! relies on the value never having been set to null.
            hideOtherPayments2.hideWallet = !dortaRixActivity.hideOtherPayments.value?.hideWallet!!
            // setValue must run on the main thread, and it notifies any observers of
            // hideOtherPayments.
            dortaRixActivity.hideOtherPayments.value = hideOtherPayments2
        }

        @JvmStatic
        fun toggleVpa(dortaRixActivity: DortaRixPaymentActivity, view: View) {
            // As with the wallet toggle, every flag except hideVPA is reset to its default.
            val hideOtherPayments2 = HideOtherPayments()
            hideOtherPayments2.hideVPA = !dortaRixActivity.hideOtherPayments.value?.hideVPA!!
            dortaRixActivity.hideOtherPayments.value = hideOtherPayments2
        }
    }
}
