/*
 * Backs the product screen by keeping form input and selected products in LiveData fields and
 * forwarding each user action to its own request object. Every request object is created lazily on
 * first use and then kept for the life of the ViewModel. Nearly every method passes its argument
 * straight through and returns the LiveData that the request object gives back. Two methods do
 * more: adding a gift card reads and changes the shared gift-card, name and email fields, and
 * updating the cart quantity picks one of two request objects based on a feature flag.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.base.FeatureFlags
import app.cart.requests.CartCountRequest as CartQuantityRequest
import app.collection.NotifyProductResource
import app.referral.ReferralMappingCustomerRepository
import app.repository.AddGiftCardProductToCart
import app.repository.AddSwatchProductToCart
import app.repository.AddToCartRequest
import app.repository.CartCountRequest
import app.repository.DeliveryCheckRequest
import app.repository.PincodeDeliveryDateRepository
import app.repository.PostRecentlyViewedProducts
import app.repository.RecentlyViewedProductsRequest
import app.repository.SimilarProductsByIdRequest
import app.repository.SimilarProductsRequest

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.productscreen.repository.ProductScreenRepository
import com.app.sugarcosmetics.sugar_customs.SugarResponse

import app.repository.RatingRepository

import requests2.PincodeDeliveryRequest

class ProductScreenViewModel : ViewModel(), LifecycleObserver {

    /**
     * Only the pincode starts as an empty string; every other field holds null until something
     * posts a value.
     */
    val pincodeData = MutableLiveData<String>().apply { this.value = "" }
    val couponData = MutableLiveData<String>()
    var emailData = MutableLiveData<String>()
    var nameData = MutableLiveData<String>()
    val phoneData = MutableLiveData<String>()
    val addressData = MutableLiveData<String>()
    val colorData = MutableLiveData<String>()
    val shadeData = MutableLiveData<String>()
    val swatchesProductData = MutableLiveData<ProductWithSwatches>()
    val singleProductData = MutableLiveData<SingleProduct>()
    val giftCardProductData = MutableLiveData<ProductWithGiftCard>()
    val addToCartResponseData = MutableLiveData<ProductAddToCartResponse>()

    /**
     * Each lazy request object is built once, on first access, and reused by every later call on
     * this ViewModel.
     */
    val productScreenRepository by lazy { ProductScreenRepository() }
    val notifyRepository by lazy { NotifyProductResource() }
    val pincodeCheckRepository by lazy { PincodeDeliveryDateRepository() }
    val pincodeRepository by lazy { PincodeDeliveryRequest() }
    val ratingRepository by lazy { RatingRepository() }
    val deliveryCheckRepository by lazy { DeliveryCheckRequest() }
    val swatchesCartRepository by lazy { AddSwatchProductToCart() }
    val addToCartRepository by lazy { AddGiftCardProductToCart() }
    val singleProductCartRepository by lazy { AddToCartRequest() }
    val cartRepository by lazy { CartCountRequest() }
    val cartQuantityRepository by lazy { CartQuantityRequest() }
    /**
     * This request object and similarProductRepository both take a plain string but are separate
     * request objects, so each fetch method has its own.
     */
    val similarProductBRepository by lazy { SimilarProductsRequest() }
    val similarProductRepository by lazy { SimilarProductsByIdRequest() }
    val recentlyViewedRequestRepository by lazy { PostRecentlyViewedProducts() }
    val recentlyViewedRepository by lazy { RecentlyViewedProductsRequest() }
    val referralRepository by lazy { ReferralMappingCustomerRepository() }

    fun fetchProductScreen(request: Map<String, String>): LiveData<ProductScreenResponse> {
        return productScreenRepository.request(request)
    }

    fun fetchRecentlyViewed(request: String): LiveData<RecentlyViewedProductResponse> {
        return recentlyViewedRepository.request(request)
    }

    fun fetchSimilarProductsB(request: String): LiveData<SimilarProductResponse> {
        return similarProductBRepository.request(request)
    }

    fun fetchSimilarProducts(request: String): LiveData<SimilarProductResponse> {
        return similarProductRepository.request(request)
    }

    fun addSwatchesToCart(productWithSwatches: ProductWithSwatches): LiveData<ProductAddToCartResponse> {
        return swatchesCartRepository.request(productWithSwatches)
    }

    fun addSingleProductToCart(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> {
        return singleProductCartRepository.request(singleProduct)
    }

    /**
     * Uses the same request object as addSingleProductToCart, so both calls share one instance.
     */
    fun addSingleProductToCartAlt(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> {
        return singleProductCartRepository.request(singleProduct)
    }

    // Sends the product held in giftCardProductData, with name and email taken from the form fields
    fun addGiftCardToCart(productWithGiftCard: ProductWithGiftCard): LiveData<ProductAddToCartResponse> {
        // giftCardProductData must hold a value before this is called, because a null value fails
        // the non-null cast below. The name and email are written into that stored object in
        // place, so the change stays in giftCardProductData after the request is sent.
        val value = giftCardProductData.value
        value?.product_options_giftcard?.name = nameData.value
        value?.product_options_giftcard?.email = emailData.value
        return addToCartRepository.request(value as ProductWithGiftCard)
    }

    fun notifyMe(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }

    fun checkPincode(pincodeReq: PincodeReq): LiveData<SugarResponse> {
        return pincodeCheckRepository.request(pincodeReq)
    }

    fun postRecentlyViewed(request: RecentlyViewedRequest): LiveData<SugarResponse> {
        return recentlyViewedRequestRepository.request(request)
    }

    fun mapReferral(request: ReferralMappingForCustomerRequest): LiveData<ReferralMappingResponse> {
        return referralRepository.request(request)
    }

    /**
     * Takes the same PincodeReq as checkPincode but sends it through the PincodeDeliveryRequest
     * object rather than the delivery-date repository.
     */
    fun checkPincodeService(pincodeReq: PincodeReq): LiveData<SugarResponse> {
        return pincodeRepository.request(pincodeReq)
    }

    fun rateOrder(customerOrderRatingRequest: CustomerOrderRatingRequest): LiveData<DeleteReviewResponse> {
        return ratingRepository.request(customerOrderRatingRequest)
    }

    fun updateCartQuantity(cartQuantity: CartQuantity): LiveData<CartCountReponse> {
        // isEnabled() is compared with true, so a null result takes the else branch just as false
        // does. For example, if it returns true, the caller's CartQuantity gets its deviceId set
        // and goes to the aliased CartQuantityRequest. If it returns null, the object goes
        // unchanged to cartRepository.
        return if (FeatureFlags.isEnabled() == true) {
            // This sets the field on the caller's own object, so the caller sees the deviceId
            // after the call returns.
            cartQuantity.deviceId = FeatureFlags.deviceId()
            cartQuantityRepository.request(cartQuantity)
        } else {
            cartRepository.request(cartQuantity)
        }
    }

    /**
     * The map may be null, and it is handed to the request object exactly as received.
     */
    fun checkDelivery(deliveryCheckRequest: Map<String, String>?): LiveData<DeliveryCheckResponse> {
        return deliveryCheckRepository.request(deliveryCheckRequest)
    }

}
