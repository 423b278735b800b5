/*
 * Adds a product to the wishlist from the search screen and updates the search list on success.
 * execute passes the WishList to the activity's minuteLootViewModel and observes the answer, with
 * the activity as owner, through a SugarBlockingUiNetworkObserver tied to this handler. On success
 * it shows the server message, flags the matching item in the search RecyclerView's adapter as
 * wishlisted and refreshes the list. It then logs the add to both ProductEventTracker and
 * EventTracker, using results and its first variant.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import analytics.ProductEventTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import app.search.SearchResultAdapter
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import mapper.ProductTypeMapper
import toast.ToastHelper

class AddToWishListHandler(
    private val activity: UpdateSearchScreenActivity,
    private val wishList: WishList,
    private val results: Results

) : SugarHttpHandler(activity) {
    override fun execute() {
        val wishListResponseMessage = activity.minuteLootViewModel.addToWishList(wishList);

        // Only the success case is overridden, so a fail answer gets just the base observer's
        // handling.
        wishListResponseMessage?.observe(activity, object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(activity,this){
            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
                val rvSearch = activity.findViewById<RecyclerView>(R.id.recycler_view_search)
                // The activity's layout must hold recycler_view_search with a SearchResultAdapter;
                // otherwise this cast or the adapter access throws.
                val adapterSearch = rvSearch.adapter as SearchResultAdapter;
                // ArrayList copies the list but not its elements, so setting wishlisted on the found
                // item changes the object the adapter holds.
                val list = adapterSearch.currentList?.let { ArrayList(it) } as ArrayList<Results>?;
                // Items are matched by product id. Only the first match is flagged, and if nothing
                // matches, item is null and the list stays unchanged.
                val item = list?.firstOrNull { it.id == results.id}
                item?.wishlisted = true
                // Rebinds every row so that the flagged item is drawn as wishlisted.
                adapterSearch.notifyDataSetChanged()
                activity.getSearchItemLayout(results?.tags)
                val title = results?.title
                val variantName = results?.variants?.get(0)?.title
                val quantity = results?.variants?.get(0)?.id

                val price2 = results?.variants?.get(0)?.price
                val sku = results?.id

                val variantId = results?.variants?.firstOrNull()?.id
                val category  = results?.product_type
                val name = results?.title
                val variant = results?.variants?.firstOrNull()?.title
                val prod_id = results?.variants?.firstOrNull()?.id
                val prince = results?.variants?.firstOrNull()?.price
                val productIda = results?.id
                val brand = activity.getStockStatus(results?.variants?.get(0))
                // The product_type slot gets the sugar type name mapped from the layout that the
                // tags select. The collection_name slot on the next line gets the product's own
                // product_type.
                val product_type = ProductTypeMapper.getSugarTypeName(activity.getSearchItemLayout(results?.tags))
                val collection_name = results?.product_type
                val originalPrice = results?.variants?.get(0)?.compare_at_price
                // This is the amount saved on the first variant. A compare-at price of 500 and a
                // price of 350 give 150.0, and a null compare-at price gives null. The price!!
                // only runs when a compare-at price is present.
                val originalAmount = if(originalPrice!=null) originalPrice.toDouble() - results?.variants?.get(0)?.price!! else null

                // Here price!! always runs, so a first variant without a price throws whether or
                // not a compare-at price is set.
                ProductEventTracker.logAddToWishlist(
                    appCompatActivity,
                    "",collection_name,name,variant,brand,
                    product_type,
                    "search screen",results?.image?.src,
                    results?.variants?.get(0)?.compare_at_price?.toDouble(),
                    originalAmount,
                    results?.variants?.get(0)?.price!!,

                    false

                )
                // EventTracker gets the same values as the call above, without the leading empty
                // string and the trailing false flag.
                EventTracker.logAddToWishlist(
                    appCompatActivity,
                    collection_name,name,variant,brand,
                    product_type,
                    "search screen",results?.image?.src,
                    results?.variants?.get(0)?.compare_at_price?.toDouble(),
                    originalAmount,
                    results?.variants?.get(0)?.price!!
                );
            }
        })
    }
}
