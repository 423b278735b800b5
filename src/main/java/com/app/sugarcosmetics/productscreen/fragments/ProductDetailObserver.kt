/*
 * Handles a successful product screen response. It binds the product, logs view analytics, applies
 * the session, picks a layout by sugar_type, then loads related content, reviews and FAQs. The
 * progress bar and activity go to the non-blocking base observer, and super runs before any
 * fragment update. Only the title, tags and analytics depend on the product id; every later step
 * runs even when resbody is null.
 */
package com.app.sugarcosmetics.productscreen.fragments

import analytics.AnalyticsTracker
import analytics.DiscountDisplayHelper
import analytics.ProductTracker
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.base.FeatureFlags
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import mapper.ProductTypeMapper
import session.UserSession
import com.app.sugarcosmetics.R.id as ViewIds

class ProductDetailObserver(
    o: ProductDetailHttpHandler,
    private val fragment: ProductFragment,
    private val handle: String?,
    view: View?,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<ProductScreenResponse, RefreshTokenMainRespone>(
    view as ProgressBar?,
    activity as AppCompatActivity,
    o
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductScreenResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.bindProduct(response)

        response?.resbody?.let { productDetail ->
            if (productDetail.id != null) {
                fragment.applyTitle(productDetail.title.toString())
                fragment.applyProductType(productDetail.product_type.toString())

                // This is the first variant flagged selected, or null if none is; a null variant's
                // title becomes the string "null" in the analytics calls below.
                val selectedVariant = productDetail.variants?.find { variant ->
                    variant.isSelected == true
                }

                fragment.applyTags(productDetail.tags, productDetail.variants)
                fragment.showTags(productDetail.tags)

                AnalyticsTracker.logViewItem(
                    fragment.activity as AppCompatActivity,
                    productDetail.id.toString(),
                    productDetail.title.toString(),
                    selectedVariant?.title.toString()
                )
                // The price cast throws if price is null or not a Double, and the empty catch then
                // drops only this event.
                try {
                    AnalyticsTracker.logContentView(
                        fragment.activity as AppCompatActivity,
                        productDetail.title.toString(),
                        productDetail.product_id.toString(),
                        productDetail.price as Double,
                        productDetail.product_type.toString(),
                        selectedVariant?.title.toString()
                    )
                } catch (e: Exception) {
                }
                DiscountDisplayHelper.logDiscountView(
                    fragment.activity as AppCompatActivity,
                    productDetail.product_id.toString()
                )
                // Here price is sent as a string, so a null price arrives as "null"; any failure
                // is printed and ignored.
                try {
                    ProductTracker.logProductView(
                        appCompatActivity,
                        productDetail.title.toString(),
                        productDetail.product_id.toString(),
                        productDetail.price.toString(),
                        productDetail.product_type.toString(),
                        selectedVariant?.title.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // A sugar_type of 4 marks the prepayable case, and only for other types are the customer
        // id, access token and handle passed to applySession.
        val isPrepaybleProduct = (response?.resbody?.sugar_type == 4)

        if (!isPrepaybleProduct) {
            val userSession = UserSession
            val customerId = userSession.customerId
            val accessToken = userSession.getAccessToken(appCompatActivity)
            fragment.applySession(customerId, accessToken, handle)
        }
        FeatureFlags.update(response?.resbody)
        fragment.onProductLoaded()

        val productDetailResponse = response?.resbody
        // setQuantity receives the raw sugar_type, which may be null.
        fragment.binding().setQuantity(productDetailResponse?.sugar_type)
        val productTypeMapper = ProductTypeMapper

        // The ProductTypeMapper codes are tried in order and the first match wins. Codes one to
        // four render their layout and reveal layout_content. Code five hides add to cart and
        // finishes the activity. Any other value, null included, leaves layout_content as it was.
        if (productDetailResponse?.sugar_type == productTypeMapper.typeCodeOne) {
            fragment.showTypeOne(response?.resbody, handle)
            fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layout_content).visibility =
                View.VISIBLE
        } else if (productDetailResponse?.sugar_type == productTypeMapper.typeCodeTwo) {
            fragment.showTypeTwo(response?.resbody, handle)
            fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layout_content).visibility =
                View.VISIBLE
        } else if (productDetailResponse?.sugar_type == productTypeMapper.typeCodeThree) {
            fragment.showTypeThree(response?.resbody, handle)
            fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layout_content).visibility =
                View.VISIBLE
        } else if (productDetailResponse?.sugar_type == productTypeMapper.typeCodeFour) {
            fragment.showTypeFour(response?.resbody, handle)
            fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layout_content).visibility =
                View.VISIBLE
        } else if (productDetailResponse?.sugar_type == productTypeMapper.typeCodeFive) {
            fragment.requireView().findViewById<AppCompatButton>(ViewIds.button_add_to_cart).visibility =
                View.GONE
            // finish() does not end this method, so the binding and related-content loading below
            // still run.
            fragment.activity?.finish()
        }
        fragment.bindProductDetails(response?.resbody)
        // These entries go into the map that queryParams() returns, and that map is what
        // loadRelatedContent receives below.
        fragment.queryParams()["sku"] = fragment.selectedSku()
        val userSessionEmail = UserSession.customerId
        // customer_id is set only when a customer id exists; otherwise no entry is written on this
        // call.
        if (userSessionEmail != null) {
            fragment.queryParams()["customer_id"] = userSessionEmail
        }
        // A fixed first page is requested: 20 items from offset 0.
        fragment.queryParams()["limit"] = "20"
        fragment.queryParams()["offset"] = "0"
        fragment.loadRelatedContent(fragment.queryParams())
        // A non-empty productFeature shows layoutReviews and fills textPrice; a null or empty one
        // hides layoutReviews.
        if (productDetailResponse?.productFeature.isNullOrEmpty().not()) {
            fragment.binding().layoutReviews.visibility = View.VISIBLE
            fragment.binding().textPrice.text = productDetailResponse?.productFeature
        } else {
            fragment.binding().layoutReviews.visibility = View.GONE
        }

        if (productDetailResponse?.faqs.isNullOrEmpty().not()) {
            fragment.binding().includedBinding.reviewsList.visibility = View.VISIBLE
            // The check above proves faqs is non-null and non-empty, so the !! cannot fail here.
            response?.let { fragment.showFaqs(it.resbody?.faqs!!) }
            fragment.onFaqsShown()
        }
    }
}
