package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.RemoteConfigUpdateChecker
import app.navigation.Navigator
import app.payment.ui.CardViewHolder
import app.payment.ui.PaymentMethodListener
import app.payment.ui.PaymentMethodsAdapter
import app.payment.ui.PreferredCardViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment
import com.razorpay.Razorpay
import java.util.ArrayList
import java.util.Calendar
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Handles taps on the payment-method rows and buttons. Before most methods start, an applied
 * Razorpay offer (razorpay_offers == true) brings up a dialog. OK drops the offer and resumes the
 * chosen method. Cancel keeps the offer and goes to a method-specific dismiss listener.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,PaymentMethodListener,
        RemoteConfigUpdateChecker.PaymentSdkListener {

    var dortaRixResBody: JustpayDraftOrderResbody? = null
    private var orderAmount: String? = null
    private var orderId: String? = null
    private var orderCurrency: String? = null
    private var activityTitle: String? = null
    private var paymentInstrument: String? = null
    private var walletId: String? = null
    private var pseudoId: String? = null
    private var apiKey: String? = null
    private var razorpayInstance: Razorpay? = null
    private var address: Address? = null
    var cart: Cart? = null

    private var selectedMethod: ChildrensForMethods? = null
    /**
     * This is the tag_method value of the last tapped view. In the branches below, 2 is UPI, 10
     * preferred UPI, 4 wallet, 12 preferred wallet, 16 pay later, 17 cardless EMI, 5 net banking
     * or "View More", 13 preferred net banking, 18 saved VPA, 3 card and 11 preferred card.
     */
    private var requestCode: Int? = null
    /**
     * Set to the chosen method's name before the payment call that follows it in each branch.
     */
    private var paymentMethod: String? = null
    private var bankList: ArrayList<ChildrensForMethods>? = null
    /**
     * When true, a cash-on-delivery tap opens the OTP sheet instead of the COD flow.
     */
    private var guestAvailable: Boolean = false
    private var guestUserDetails: GuestUserDetails? = null
    private var selectedPosition: Int? = 0

    override fun onClick(v: View?) {

        // A null view matches no branch. Inside a branch, v has a matching id, so the v!! calls
        // there cannot throw.
        when (v?.id) {

            R.id.img_select_bank_local_popup -> {
                // When the activity has no extras, every put below is skipped and null is passed
                // on.
                val extras = intent.extras
                // The bank list, offer flag, draft order and guest details are added only when
                // bankList is set. Otherwise the extras go on unchanged.
                if (bankList != null) {
                    extras?.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                    // The offer flag is written only when it is non-null.
                    cart?.payment_mode?.razorpay_offers?.let {
                        extras?.putBoolean(Constants.Bundle.razorPayOffer, it)
                    }
                    extras?.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixResBody)

                    if (guestUserDetails != null) {
                        extras?.putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                    }
                }
                // The bank screen opens even when bankList is null.
                Navigator.openRazorPayForResult(this, extras, Constants.RazorPay.requestCode, apiKey)

            }

            R.id.child_layout_available -> {
                val layout = v!!.findViewById<ExpandableLayout>(2131362586)
                layout?.i(true)
                val paymentType = v.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
            }

            2131362175 -> {
                val layout = v!!.findViewById<ExpandableLayout>(R.id.expandable_layout_upi)
                layout?.i(true)

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                val paymentType = v.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(8)
                methodsAdapter?.notifyDataSetChanged()
            }

            2131362111 -> {
                // loadPaymentSetting runs before the offer check. When the flag is null or false,
                // this branch does nothing more.
                paymentMethod = "AVAILABLE"
                selectedMethod = v!!.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                loadPaymentSetting()
                // razorpay_offers is a nullable Boolean, and null and false both mean no offer is
                // applied. Because it is a mutable property it cannot be smart-cast, which is why
                // !! follows the null check.
                if (cart?.payment_mode?.razorpay_offers != null) {
                    if (cart?.payment_mode?.razorpay_offers!!) {
                        // An applied offer is dropped before continuing with this method
                        SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                // Confirming drops the applied offer. The total becomes
                                // removed_coupon_amt, the offer id is emptied and the discount
                                // code is cleared before payment resumes.
                                cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId=""
                                cart?.payment_mode?.razorpay_offers=null
                                cart?.invoice?.discount_code=null
                                // This removes the first entry of the methods list and redraws it.
                                // Every confirmation removes one more first entry.
                                repository?.methods?.removeAt(0)
                                repository?.notifyDataSetChanged()
                                // The flag ends false, not null, so a later tap passes the outer
                                // check and skips the dialog.
                                cart?.payment_mode?.razorpay_offers=false
                                resumePayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        // Cancel leaves the offer applied and hands control to the per-method
                        // listener.
                        SugarDialogFragment.setNegative(  AvailableDismissListener(), resources.getString(R.string.title_cancel))
                    }
                }
            }

            R.id.child_layout_upi -> {
                requestCode = v!!.getTag(R.string.tag_method) as? Int
                // Preferred UPI (10) skips the offer check and calls startPayment directly.
                if (requestCode != null && requestCode == 2) {
                    paymentMethod = "UPI"
                    selectedMethod = v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    repository?.methods?.removeAt(0)
                                    repository?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegative(  UpiDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            // Without an active offer, the current draft order goes straight to
                            // handlePaymentResponse.
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }
                    else {
                        handlePaymentResponse(dortaRixResBody)
                    }
                } else if (requestCode != null && requestCode == 10) {
                    paymentMethod = "PREFERRED_UPI"
                    selectedMethod = v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    startPayment()
                }
            }

            R.id.child_layout_wallet -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 4) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Paytm wallets take their own path. placeDraftOrder runs instead of
                    // handlePaymentResponse, and after the offer is dropped, resumePaytmPayment
                    // runs instead of resumePayment.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        if (cart?.payment_mode?.razorpay_offers!=null ) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        repository?.methods?.removeAt(0)
                                        repository?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePaytmPayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegative(  PaytmDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                placeDraftOrder()
                            }
                        }
                        else {
                            placeDraftOrder()
                        }
                    } else {
                        paymentMethod = "WALLET"
                        if (cart?.payment_mode?.razorpay_offers!=null ) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        repository?.methods?.removeAt(0)
                                        repository?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegative(  WalletDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                handlePaymentResponse(dortaRixResBody)
                            }
                        }
                        else {
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }

                } else if (requestCode != null && requestCode == 12) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // A preferred Paytm wallet still places a draft order, and no preferred wallet
                    // goes through the offer check.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        placeDraftOrder()
                    } else {
                        paymentMethod = "PREFERRED_WALLET"
                        startPayment()
                    }
                } else if (requestCode != null && requestCode == 16) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    paymentMethod = "PAY_LATER"
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    repository?.methods?.removeAt(0)
                                    repository?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegative(  PayLaterDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            handlePaymentResponse(dortaRixResBody)
                        }
                    }
                    else {
                        handlePaymentResponse(dortaRixResBody)
                    }
                } else if (requestCode != null && requestCode == 17) {
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Cardless EMI continues through startPayment, not handlePaymentResponse.
                    paymentMethod = "CARDLESS_EMI"
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    repository?.methods?.removeAt(0)
                                    repository?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    resumePayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegative(  CardlessEmiDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            startPayment()
                        }
                    }
                    else {
                        startPayment()
                    }
                } else if (requestCode != null && requestCode == 5) {

                    // A null tag makes the nullable equals return false, so a missing tag falls
                    // through to net banking. The comparison is case-sensitive and ignores only
                    // surrounding whitespace.
                    val viewMoreTag = v.getTag(R.string.tag_view_more) as String?
                    if (viewMoreTag?.trim().equals("View More")) {
                        val extras = intent.extras
                        if (bankList != null) {
                            extras?.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                            cart?.payment_mode?.razorpay_offers?.let {
                                extras?.putBoolean(Constants.Bundle.razorPayOffer, it)
                            }

                            if (guestUserDetails != null) {
                                extras?.putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                                // GUEST_AVAILABLE is written only when guest details are present.
                                extras?.putBoolean("GUEST_AVAILABLE", guestAvailable)

                            }
                        }
                        Navigator.openRazorPayForResult(this,
                                extras,
                                Constants.RazorPay.requestCode, apiKey)
                    } else {
                        paymentMethod = "NET BANKING"
                        selectedMethod =
                            v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers!=null) {
                            if (cart?.payment_mode?.razorpay_offers!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        repository?.methods?.removeAt(0)
                                        repository?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegative(  NetBankingDismissListener(), resources.getString(R.string.title_cancel))

                            } else {
                                handlePaymentResponse(dortaRixResBody)
                            }
                        }
                        else {
                            handlePaymentResponse(dortaRixResBody)
                        }

                    }
                } else if (requestCode != null && requestCode == 13) {
                    paymentMethod = "PREFERRED_NET_BANKING"
                    selectedMethod =
                        v.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Preferred net banking skips the offer check.
                    handlePaymentResponse(dortaRixResBody)
                }

            }

            R.id.child_layout_vpa -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 18) {
                    val selectedVpa = v.getTag(R.string.tag_vpa) as? JustPayVpa
                    // A saved VPA starts payment only when its vpa_id is non-null.
                    selectedVpa?.vpa_id?.let { startVpaPayment(dortaRixResBody, it) }
                }
            }
            R.id.image_delete_vpa -> {

                requestCode = v!!.getTag(R.string.tag_method) as? Int
                if (requestCode != null && requestCode == 18) {
                    val selectedVpa = v.getTag(R.string.tag_vpa) as? JustPayVpa
                    // Deletes the tapped saved VPA. Nothing happens when the tag holds no
                    // JustPayVpa.
                    selectedVpa?.let{deleteVpa(it)}
                }
            }

            R.id.layout_cod -> {
                if (guestAvailable) {
                    // No sheet is shown when cart is null.
                    val fragment = cart?.let {
                        OtpBottomSheetDialogFragment.newInstance(guestUserDetails,
                            it
                        )
                    }
                    fragment?.show(supportFragmentManager,OtpBottomSheetDialogFragment::class.java.name)
                }
                else {
                    selectedMethod = v!!.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers!=null ) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    // On this path the flag is left null, not false. Null also
                                    // takes the direct path on the next tap.
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    repository?.methods?.removeAt(0)
                                    repository?.notifyDataSetChanged()
                                    resumeCodPayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegative(  CodDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            startCodPayment()
                        }
                    }
                    else {
                        startCodPayment()
                    }
                }
            }

            R.id.main_methods -> {

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)

                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                val paymentType = v!!.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(v.getTag(R.string.tag_method_id) as Int)
                methodsAdapter?.notifyDataSetChanged()

            }
            R.id.main_methods_preferred -> {

                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)

                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter
                val paymentType = v!!.getTag(R.string.tag_payment_type) as String?
                val paymentMode = v.getTag(R.string.tag_payment_mode) as String?
                methodsAdapter?.setSelectedMethodId(v.getTag(R.string.tag_method_id) as Int)
                methodsAdapter?.notifyDataSetChanged()

            }
            R.id.button_continue -> {
                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                requestCode = v!!.getTag(R.string.tag_method) as? Int

                if (requestCode != null && requestCode == 3) {
                    // For code 3 the view's plain tag must be the CardViewHolder, or the cast
                    // throws.
                    val cardViewHolder = v.tag as CardViewHolder
                    val cardLength = v.getTag(R.string.length) as Int?
                    val numberLength = cardViewHolder.binding.editTextCvv.text.toString().length
                    val cardExpiryAndYear = cardViewHolder.binding.editTextExpiry.text.toString()

                    // Expiry is entered as MM/YY
                    if (methodsAdapter?.cardValidation?.e() == true) {
                        // The input must split into exactly two parts. "08/27" gives ["08", "27"]
                        // and passes. "0827" gives one part and shows the expiry error.
                        val date = cardExpiryAndYear.split("/")
                        if (!(date != null && date.size == 2)) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            println("Ye Run hota hai?")
                            return
                        }
                        // toInt throws NumberFormatException on non-digits, and on an empty part
                        // such as the year in "08/", which splits into ["08", ""].
                        val expiryYear = date.get(1).toInt()
                        // Keeps the last two digits of the four-digit calendar year, so it can be
                        // compared with the YY part of the input.
                        val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2,4)
                        val currentYear = year.toInt()
                        if (expiryYear < currentYear) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        val expiryMonth = date.get(0).toInt()
                        // This runs after the year test, so an input with a past year and month 13
                        // shows the expiry error, not the month error.
                        if (expiryMonth > 12) {
                            cardViewHolder.binding.inputLayoutExpiry.error = "Please Enter Valid Month"
                            return
                        }
                        // Calendar.MONTH counts from zero, so the +1 gives 1–12. In March MONTH is
                        // 2, giving 3, so a card ending "02/YY" in the current year is rejected.
                        if (expiryYear == currentYear && expiryMonth < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                            cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    // This runs whether or not the cardValidation block above ran, so every new
                    // card has its expiry checked at least once.
                    val date = cardExpiryAndYear.split("/")
                    if (!(date != null && date.size == 2)) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        println("Ye Run hota hai?")
                        return
                    }
                    val expiryYear = date.get(1).toInt()
                    val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2,4)
                    val currentYear = year.toInt()
                    if (expiryYear < currentYear) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        return
                    }
                    val expiryMonth = date.get(0).toInt()
                    if (expiryMonth > 12) {
                        cardViewHolder.binding.inputLayoutExpiry.error = "Please Enter Valid Month"
                        return
                    }
                    if (expiryYear == currentYear && expiryMonth < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                        cardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                        return
                    }

                    // cardLength is the expected CVV length taken from the view's tag. When that
                    // tag is missing, null never equals the entered length, so the CVV error
                    // always shows.
                    if (cardLength != numberLength) {
                        cardViewHolder.binding.inputLayoutCvv.error = v.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "CARD"
                    // Remote config values load before the offer decision, including when the
                    // dialog path is taken.
                    loadRemoteConfigValues()
                    if (cart?.payment_mode?.razorpay_offers!=null) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            // When the offer flag is true, data.paymentMode must be set, because a
                            // null there makes the !! throw. An offer whose paymentMode is
                            // "card_networks" stays applied and the flow goes straight to
                            // handlePaymentResponse.
                            if (!cart?.payment_mode?.data?.paymentMode?.equals("card_networks")!!) {
                                SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                                SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                        cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                        cart?.payment_mode?.data?.offerId=""
                                        cart?.payment_mode?.razorpay_offers=null
                                        cart?.invoice?.discount_code=null
                                        // This path trims the adapter's own list, where the other
                                        // branches use repository.
                                        methodsAdapter?.methods?.removeAt(0)
                                        methodsAdapter?.notifyDataSetChanged()
                                        cart?.payment_mode?.razorpay_offers=false
                                        resumePayment()
                                    }
                                }, resources.getString(R.string.title_ok))

                                SugarDialogFragment.setNegative(  CardDismissListener(), resources.getString(R.string.title_cancel))
                                // Returning here makes payment wait for the dialog. OK resumes
                                // through the positive callback, and Cancel goes to
                                // CardDismissListener.
                                return
                            }
                        }
                    }
                    handlePaymentResponse(dortaRixResBody)
                } else if (requestCode != null && requestCode == 11) {

                    val preferredCardViewHolder =v.tag as PreferredCardViewHolder
                    val cardLength = v.getTag(R.string.length) as Int?
                    val numberLength = preferredCardViewHolder.binding.editTextCvv.text.toString().length
                    val cardExpiryAndYear = preferredCardViewHolder.binding.editTextExpiry.text.toString()

                    // For preferred cards, expiry is checked only when cardValidation.e() is true,
                    // and there is no upper bound on the month. This path has no offer dialog.
                    if (methodsAdapter?.cardValidation?.e() == true) {
                        val date = cardExpiryAndYear.split("/")
                        if (!(date != null && date.size == 2)) {
                            preferredCardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        val expiryYear = date.get(1).toInt()
                        val year = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4)
                        val currentYear = year.toInt()
                        if (expiryYear < currentYear) {
                            preferredCardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                        if (expiryYear == currentYear && date.get(0).toInt() < (Calendar.getInstance().get(Calendar.MONTH)) + 1) {
                            preferredCardViewHolder.binding.inputLayoutExpiry.error = v.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    if (cardLength != numberLength) {
                        preferredCardViewHolder.binding.inputLayoutCvv.error = v.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "PREFERRED_CARD"
                    // Selected payment details load before the draft order is handed on.
                    loadSelectedPaymentDetails()
                    handlePaymentResponse(dortaRixResBody)
                }
            }

            R.id.button_pay -> {
                val expandableListView =
                    findViewById<RecyclerView>(R.id.expandble_listview_methods)
                val methodsAdapter = expandableListView.adapter as? PaymentMethodsAdapter

                // Nothing happens unless upiValidation.e() is true.
                if (methodsAdapter?.upiValidation?.e() == true) {

                    paymentMethod =  "VPA"
                    if (cart?.payment_mode?.razorpay_offers!=null) {
                        if (cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()


                                    cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                    cart?.payment_mode?.data?.offerId=""
                                    cart?.payment_mode?.razorpay_offers=null
                                    cart?.invoice?.discount_code=null
                                    methodsAdapter?.methods?.removeAt(0)
                                    methodsAdapter?.notifyDataSetChanged()
                                    cart?.payment_mode?.razorpay_offers=false
                                    // resumeVpaPayment runs before the VPA flow opens. Opening
                                    // requires pseudoId to be non-null.
                                    resumeVpaPayment()
                                    pseudoId?.let { openVpaPayment(it) }
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setNegative(  VpaDismissListener(), resources.getString(R.string.title_cancel))

                        } else {
                            // loadPaymentTag runs before the VPA flow opens on the no-offer paths.
                            loadPaymentTag()
                            pseudoId?.let { openVpaPayment(it) }

                        }
                    }
                    else {
                        loadPaymentTag()
                        pseudoId?.let { openVpaPayment(it) }
                    }
                }

            }

            R.id.btn_cred -> {
                paymentMethod = "CRED_PAY"
                if (cart?.payment_mode?.razorpay_offers!=null ) {
                    if (cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show(this,resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setPositive(  object: SugarDialogFragment.DialogClickListener{
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                cart?.invoice?.total= cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId=""
                                // As with cash on delivery, the flag stays null after
                                // confirmation.
                                cart?.payment_mode?.razorpay_offers=null
                                cart?.invoice?.discount_code=null
                                repository?.methods?.removeAt(0)
                                repository?.notifyDataSetChanged()
                                resumePayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setNegative(  CredPayDismissListener(), resources.getString(R.string.title_cancel))

                    } else {
                        // Without an active offer, CRED continues with the current draft order.
                        handlePaymentResponse(dortaRixResBody)                      }
                }
                else {
                    handlePaymentResponse(dortaRixResBody)                    }
            }
        }
    }
}
