/*
 * Shows the bag's available offers and applies a coupon code to the bag. onCreate passes the bag's
 * products and invoice to PromotionFragment, then fills the fragment's coupon list from the offers
 * reply. Both a typed code and a tapped offer go through applyCoupon. ApplyPromotionCodeHandler
 * runs the apply call and ApplyPromotionCodeObserver routes the reply, calling onCouponApplied
 * only on success. On a 401 the observer refreshes the token and starts the same handler again, so
 * execute must be safe to run more than once.
 */
package com.app.sugarcosmetics.promotion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart3.DiscountViewModel
import app.promotions.OfferViewHolder
import app.promotions.PromotionOffersViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The coupon screen of the bag (Navigator.openPromotionForResult / openPromotion). It lists the
 * offers the server has for the bag in PromotionFragment's list and applies a typed or picked code
 * to the bag. A code the server accepts ends the screen with RESULT_OK, the bag and its discount; one it refuses
 * shows the server's message and the screen stays.
 */
class PromotionActivity : SugarActivity() {

    private val discountViewModel: DiscountViewModel by lazy { ViewModelProvider(this).get(DiscountViewModel::class.java) }
    private val offersViewModel: PromotionOffersViewModel by lazy { ViewModelProvider(this).get(PromotionOffersViewModel::class.java) }
    /**
     * Created with the activity and reused, since showOffers later reads this same instance's
     * binding after onCreate has attached it.
     */
    private val fragment = PromotionFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        // With no cart extra, both fragment arguments are put as null.
        val cart = intent.extras?.getParcelable<Cart>(Constants.Bundle.cart)
        fragment.arguments = Bundle().apply {
            putParcelableArrayList(Constants.Bundle.productDataList, cart?.products)
            putParcelable(Constants.Bundle.INVOICE, cart?.invoice)
        }
        // commitNow attaches the fragment synchronously, before the offers observer below is
        // registered.
        supportFragmentManager.beginTransaction().replace(R.id.promotion_container, fragment).commitNow()
        findViewById<View>(R.id.image_view_back).setOnClickListener { finish() }
        findViewById<View>(R.id.button_apply_coupon).setOnClickListener {
            val code = findViewById<EditText>(R.id.edit_text_coupon_code).text.toString().trim()
            // A blank or whitespace-only entry only marks the field with an error, and no request
            // is sent.
            if (code.isEmpty()) {
                findViewById<EditText>(R.id.edit_text_coupon_code).error = getString(R.string.promotion_enter_code)
            } else {
                applyCoupon(code)
            }
        }
        // The LiveData holds a plain LOADING SugarResponse until the reply comes.
        (offersViewModel.loadOffers() as LiveData<*>).observe(this) { showOffers(it as? ResponseDTO) }
    }

    private fun showOffers(response: ResponseDTO?) {
        // Returns on a null reply or body. The LOADING placeholder also arrives here as null,
        // because it fails the ResponseDTO cast.
        val resbody = response?.resbody ?: return
        val offers = ArrayList<GeneralOffersDTO>()
        // Personal offers come first, converted field by field. General and then other offers
        // follow in the server's order.
        resbody.for_you?.forEach { offers.add(GeneralOffersDTO(it.title, it.code, it.offers_img_url, it.offers_alink_url)) }
        resbody.general_offers?.let { offers.addAll(it) }
        resbody.other_offers?.let { offers.addAll(it) }
        // When the fragment has no binding, nothing is shown. Each reply installs a fresh adapter.
        fragment.binding?.recyclerAvailableCoupons?.apply {
            layoutManager = LinearLayoutManager(this@PromotionActivity)
            // Offers whose code is null or empty are dropped, which is why the item click can use
            // code!!.
            adapter = CouponAdapter(offers.filter { !it.code.isNullOrEmpty() })
        }
    }

    /** Asks the server to apply the code to the bag. */
    fun applyCoupon(code: String) {
        // Each call builds a new handler, so two quick taps start two requests.
        ApplyPromotionCodeHandler(this, code).start()
    }

    /** The server took the code: the bag, with its discount, goes back to the caller. */
    fun onCouponApplied(response: CartDetailResponse?) {
        val data = Intent()
        // discount_price travels separately from the whole bag. With a null reply both extras are
        // null, but RESULT_OK is still set.
        data.putExtra("discountPrice", response?.resbody?.invoice?.discount_price)
        data.putExtra(Constants.Bundle.cart, response?.resbody)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private inner class CouponAdapter(private val offers: List<GeneralOffersDTO>) : RecyclerView.Adapter<OfferViewHolder>() {
        override fun getItemCount(): Int = offers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
            OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_promotion_offer, parent, false))

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val offer = offers[position]
            holder.itemView.findViewById<TextView>(R.id.text_view_offer_title).text = offer.title
            holder.itemView.findViewById<TextView>(R.id.text_view_offer_code).text = offer.code
            // code is non-null here because CouponAdapter only receives offers with a non-empty
            // code.
            holder.itemView.findViewById<View>(R.id.button_apply_offer).setOnClickListener { applyCoupon(offer.code!!) }
        }
    }

    /**
     * Being nested rather than inner, it reaches the activity's private discountViewModel through
     * the instance it is given.
     */
    class ApplyPromotionCodeHandler(private val activity: PromotionActivity, private val code: String) :
        SugarHttpHandler(activity, R.id.promotion_container) {
        override fun execute() {
            // Every run, including the one after a token refresh, issues a new apply request with
            // its own observer tied to the activity's lifecycle.
            activity.discountViewModel.applyCartDiscount(Discount(code)).observe(activity, ApplyPromotionCodeObserver(activity, this))
        }
    }

    /**
     * Only success is overridden. A refused code takes the base path, which hides the progress
     * sheet and shows the server's message.
     */
    class ApplyPromotionCodeObserver(private val activity: PromotionActivity, handler: ApplyPromotionCodeHandler) :
        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(t: CartDetailResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(t)
            // The super call hides the progress sheet before the screen finishes.
            activity.onCouponApplied(t)
        }
    }
}
