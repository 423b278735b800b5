/*
 * Each public method uses the shared WishListRequest to send one SugarCosmeticService call,
 * passing it the request's headers. It returns a new LiveData that is empty when the method
 * returns and gets a single value once the call completes. Success and failure set that value in
 * the same way, so observers have to tell them apart from the response object itself.
 */
package app.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Call

/**
 * The customer's wishlist (REST wishlist/getWishlist, addWishlist, removeWishlist): each call returns a LiveData that
 * gets the server's answer, success or failure alike, for the screens' SugarHttpHandler observers.
 */
class CartViewModel : ViewModel() {

    /**
     * A single instance serves every call. It is a BaseRequest with resource path "wishlist", and
     * it gives ApiServiceProvider both the service and the headers.
     */
    private val wishListRequest = WishListRequest()

    fun getWishList(request: SugarRequest): LiveData<GetWishListResponse> =
        wishListRequest.send(GetWishListResponse::class.java) { it.getWishList(wishListRequest.headers, request) }

    fun addToWishList(wishList: WishList): LiveData<WishListResponse> =
        wishListRequest.send(WishListResponse::class.java) { it.addwishlist(wishListRequest.headers, wishList) }

    /** Moves a product with its options (here a gift card) to the wishlist. */
    fun addToWishList(wishList: WishListGiftCard): LiveData<SugarResponse> =
        wishListRequest.send(SugarResponse::class.java) { it.moveToWishListProductWithGiftCard(wishListRequest.headers, wishList) }

    fun removeWishList(wishList: WishList): LiveData<RemoveWishListResponse> =
        wishListRequest.send(RemoveWishListResponse::class.java) { it.removeWishList(wishListRequest.headers, wishList) }

    private class WishListRequest : BaseRequest<Any, Any>() {
        override fun resourcePath(): String = "wishlist"

        /**
         * A fresh service and a fresh SugarNetworkLiveData are made per call, so results from
         * earlier calls never reach a new observer. The type argument only tells SugarCallback
         * which response class to produce.
         */
        fun <T : SugarResponse> send(type: Class<T>, call: (SugarCosmeticService) -> Call<T>): LiveData<T> {
            val data = SugarNetworkLiveData<T>()
            call(ApiServiceProvider.create(this, SugarCosmeticService::class.java)).enqueue(object : SugarCallback<T>(type) {
                override fun response(t: T?) {
                    data.value = t
                }

                // The failure result is posted exactly like a success, so a null value reaches
                // observers when no response object was produced.
                override fun fail(t: T?) {
                    data.value = t
                }
            })
            return data
        }
    }
}
