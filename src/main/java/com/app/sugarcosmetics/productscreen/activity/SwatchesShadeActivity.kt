package com.app.sugarcosmetics.productscreen.activity

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import app.device.getItemAt
import mapper.ProductTypeMapper
import session.UserSession
import kotlin.jvm.internal.Ref.ObjectRef
import toast.ToastHelper

class SwatchesShadeActivity : AppCompatActivity() {

    var product: Product? = null
    private var selectedVariant: Variants? = null
    private val productViewModel: ProductViewModel by viewModels()
    private val minuteLootViewModel: MinuteLootViewModel by viewModels()
    val addToCartViewModel: AddToCartViewModel by viewModels()
    var lootBannerLiveData: MutableLiveData<LootBannerResponse>? =
        null

    var similarProducts: ArrayList<SimilarProduct> =
        ArrayList()


    fun updateWishlistIcon(Variant: Variants?) {
        // Only an explicit false shows the empty bookmark. A null variant or a null wishlisted
        // flag shows the filled icon.
        if (Variant?.wishlisted == false) {
            swatches_shades_screen_bottom_sheet_bookmark_image_view.setImageResource(R.drawable.ic_bookmark)
        } else {
            swatches_shades_screen_bottom_sheet_bookmark_image_view.setImageResource(R.drawable.ic_bookmark_filled)
        }
    }

    private fun addToWishList(wishList: WishList) {
        val sugarHttpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                addToCartViewModel.addToWishList(wishList)
                    ?.observe(
                        this@SwatchesShadeActivity,
                        object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
                            this@SwatchesShadeActivity,
                            this
                        ) {

                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                // The flag is set both on the matching entry in product.variants
                                // and on selectedVariant, so it reads true through either
                                // reference afterwards.
                                product?.variants?.firstOrNull { it.id == selectedVariant?.id }?.wishlisted = true
                                // This is the product's own entry for the selected variant, used
                                // for the analytics fields. It is null when the product has no
                                // variant with that id.
                                val variant = product?.variants?.firstOrNull { it.id == selectedVariant?.id }

                                selectedVariant?.wishlisted=true

                                updateWishlistIcon(selectedVariant)


                                ToastHelper(this@SwatchesShadeActivity).show(response?.message.toString())
                                val sugarType = product?.sugar_type
                                val catName = product?.title
                                val varName = variant?.title
                                val varId = variant?.id
                                val varPrice = variant?.price
                                val prodId = product?.id
                                val prodStockStatus = getStockStatus(variant)
                                val productType = ProductTypeMapper.map(product?.sugar_type)
                                val productcategory = product?.product_type
                                var difference: Double? = null
                                // The saving always comes from the first variant, not the selected
                                // one. For example, a compare_at_price of 499 and a price of 399
                                // give 100.0. It stays null when there is no compare-at price.
                                if (product?.variants?.get(0)?.compare_at_price != null) {
                                    difference =
                                        product?.variants?.get(0)?.compare_at_price!!.toDouble() - product?.variants?.get(
                                            0
                                        )?.price!!
                                }


                                val dispatch_label = product?.variants?.get(0)?.dispatch_label
                                val dispatch_date = product?.variants?.get(0)?.dispatch_date
                                var hoursFlag = false
                                // The flag is true only when a dispatch date is present and
                                // isDispatchDateReached accepts it.
                                if (dispatch_date?.let { isDispatchDateReached(it) } == true) {

                                    hoursFlag = true

                                }

                                // Both trackers get the same product fields. Only
                                // AnalyticsTracker3 also receives the dispatch label and the
                                // dispatch-reached flag.
                                AnalyticsTracker3.trackAddToWishlist(
                                    appCompatActivity,
                                    dispatch_label,
                                    productcategory,
                                    catName,
                                    varName,
                                    prodStockStatus,
                                    productType,
                                    "product screen",
                                    variant?.images?.getItemAt(0),
                                    product?.variants?.get(0)?.compare_at_price?.toDouble(),
                                    difference,
                                    product?.variants?.get(0)?.price!!,
                                    hoursFlag
                                )
                                AnalyticsTracker2.trackAddToWishlist(
                                    appCompatActivity,
                                    productcategory,
                                    catName,
                                    varName,
                                    prodStockStatus,
                                    productType,
                                    "product screen",
                                    variant?.images?.getItemAt(0),
                                    product?.variants?.get(0)?.compare_at_price?.toDouble(),
                                    difference,
                                    product?.variants?.get(0)?.price!!
                                )
                            }
                        })
            }
        }
        sugarHttpHandler.call()
    }

    // Stores "yes" or "no" in the shared reference depending on which callback fires.
    class AnswerCallback(private val answer: ObjectRef<String>) : UserSession.ChatLoginListener {
        override fun onDenied(issue: String?) {
            answer.element = "no"
        }
        override fun onConfirmed(issue: String?) {
            answer.element = "yes"
        }
    }

    private fun getLootBannerStatus() {
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                minuteLootViewModel.getLootBanner().observe(
                    this@SwatchesShadeActivity,
                    object : SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
                        null,
                        this@SwatchesShadeActivity,
                        this
                    ) {

                        override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            response?.let {
                                // Only a response with statusId 1 is published. If
                                // lootBannerLiveData has not been assigned, the write is skipped
                                // through the safe call.
                                if (it.statusId?.toInt() == 1) {
                                    lootBannerLiveData?.value = it
                                }
                            }
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)

                        }
                    })
            }
        }
        httpHandler.call()
    }

    /**
     * This variant stores the list and reports its size, but it does not call
     * setupSimilarProducts. A null productId means no request is made and nothing is observed.
     */
    private fun getSimilarProducts(productId: String?) {
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                if (productId != null) {
                    productViewModel.getSimilarProducts(productId)
                        ?.observe(
                            this@SwatchesShadeActivity,
                            object : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
                                null,
                                this@SwatchesShadeActivity,
                                this
                            ) {
                                override fun responseIsNull() {
                                    super.responseIsNull()
                                    println("Similiar Products Response is Null")
                                }

                                // This override does not call super, so the base observer's
                                // failure handling is not run here; the response is only printed.
                                override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {
                                    println("Similiar Products: $response")
                                }
                                override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    println("Similiar Products: $response")
                                    // The whole list is replaced, not merged. The tracked count is
                                    // the size of the new list.
                                    similarProducts = response?.resbody!!

                                    AnalyticsTracker3.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                    AnalyticsTracker2.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                }
                            })
                }
            }
        }
        httpHandler.call()
    }

    /**
     * Unlike getSimilarProducts, this variant renders the returned list through
     * setupSimilarProducts before tracking. A null productId skips the request.
     */
    private fun getSimilarProductsById(productId: String?) {
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                if (productId != null) {
                    productViewModel.getSimilarProductsById(productId)
                        ?.observe(
                            this@SwatchesShadeActivity,
                            object : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
                                null,
                                this@SwatchesShadeActivity,
                                this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    similarProducts = response?.resbody!!
                                    // The list is rendered before the analytics calls, so tracking
                                    // reports the same list that is shown.
                                    setupSimilarProducts(similarProducts)
                                    AnalyticsTracker3.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                    AnalyticsTracker2.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                }

                                // A failure response is ignored without calling super. The
                                // previous similarProducts list and its display are left
                                // unchanged.
                                override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {}
                            })
                }
            }
        }
        httpHandler.call()
    }
}
