/*
 * Shows the user's wishlist as a horizontal strip on a cart screen and lets them open each item,
 * add it to the cart, or ask to be notified when it is back in stock. onActivityCreated registers
 * for remote config updates, which set the out-of-stock threshold, and then fetches the wishlist
 * through CartViewModel inside a SugarHttpHandler. A non-empty response goes to showWishListItems,
 * which stores the list, fills the count label and binds WishListAdapter. Taps on rows come back
 * through onClick, which reads the item and its product-type tag from the clicked view. After a
 * successful add to cart, or a RESULT_OK return from the product screen, a CartFragment parent is
 * asked to refresh.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.homescreen.IFragmentForCommunication
import com.app.sugarcosmetics.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import analytics.RemoteConfigUpdateChecker
import analytics.AnalyticsTracker2
import app.session.SugarPreferences
import app.navigation.Navigator
import app.adapters.WishListAdapter
import mapper.ProductTypeMapper
import app.wishlist.CartViewModel
import decoration.SpacesItemDecoration
import toast.ToastHelper
import kotlinx.android.synthetic.main.fragment_wish_list.*

class WishListFragment : Fragment(), View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    // Set by showWishListItems to the list it is given; null until the first non-empty wishlist
    // response arrives.
    var wishListItems: ArrayList<GetWishListResponseBody>? = null

    // Threshold used by isInStock: a variant counts as in stock only when its quantity is strictly
    // greater than this. With the default 0, a quantity of 1 is in stock and 0 is out of stock,
    // until remote config supplies another value.
    var outOfStockQuantity: Long = 0

    // Called through the RemoteConfigUpdateChecker built in onActivityCreated. A blank value
    // leaves the current threshold unchanged; otherwise the value is read as a Long.
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val KEY_QUANTITY = Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK

        val firebasekey: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(KEY_QUANTITY)
        if (firebasekey.asString() != null && firebasekey.asString().trim().isNotEmpty()) {
            outOfStockQuantity = firebasekey.asLong()
        }
        println("Out Of Stock Quantity : $outOfStockQuantity")
    }

    // Failure callback of the same checker; it does nothing, so outOfStockQuantity keeps its
    // current value.
    override fun onFailure() {

    }

    // Created lazily on first access and scoped to this fragment; it supplies the wishlist request
    // used in onActivityCreated.
    val wishListViewModel: CartViewModel by lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)

    }

    // Sends an add-to-cart request for one product and does nothing when the request body is null.
    // body is the wishlist item; on success it is used only for analytics. The observer is bound
    // to the fragment's own lifecycle, not its view lifecycle.
    private fun addSingleProductToCart(
        singleProductAddToCartRequestBody: SingleProduct?,
        body: GetWishListResponseBody?
    ) {
        if (singleProductAddToCartRequestBody != null) {
            // The request runs inside execute once start() is called, and the handler is passed to
            // the observer as sugarHttpHandler.
            object : SugarHttpHandler(activity as android.content.Context) {
                override fun execute() {
                    productScreenViewModel.addSingleProductToCart(singleProductAddToCartRequestBody)
                        ?.observe(
                            this@WishListFragment,
                            object :
                                SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                                    activity as AppCompatActivity,
                                    sugarHttpHandler = this
                                ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    MediaPlayer.create(this@WishListFragment.context, R.raw.saved_for_later_add_to_cart_sound).apply { setVolume(0.2f,0.2f); release() }
                                    ProductTypeMapper.tagFor(mapTagsToCode(body?.tags))
                                    body?.variants?.size
                                    // The variant title, price, stock status and compare-at price
                                    // all come from the first variant of the item only, with the
                                    // fixed section name "cart_wishlist_section".
                                    AnalyticsTracker2.trackEvent(
                                        appCompatActivity,
                                        body?.title,
                                        body?.variants?.let {
                                            it.get(0)?.title
                                        },
                                        "cart_wishlist_section",
                                        body?.id,
                                        body?.product_type,
                                        body?.variants?.let {
                                            it.get(0)?.price
                                        },
                                        stockStatus(body?.variants?.let {
                                            it.get(0)
                                        }),
                                        body?.variants?.let {
                                            // The second let is a plain let, so it also runs when
                                            // the value is null, and parseCompareAtPrice then
                                            // returns null.
                                            it.get(0)?.compare_at_price
                                        }.let {
                                            parseCompareAtPrice(compareAtPrice = it)
                                        }
                                    )

                                    // Keeps the surrounding cart view in step with the new cart
                                    // contents, whether this fragment sits inside a CartFragment
                                    // or directly in a CartActivityV2.
                                    if (parentFragment is CartFragment) {
                                        (parentFragment as IFragmentForCommunication).refresh()
                                    }
                                    if (activity is CartActivityV2) {
                                        (activity as CartActivityV2).restartCart()
                                    }
                                }

                                // Shows the server's message as a toast; a null message appears as
                                // the text "null" because toString on null yields that string.
                                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                    super.responseIsOkWithFailFromSugarServer()
                                    ToastHelper(activity as AppCompatActivity)
                                        .show(response?.message.toString())
                                }
                            })
                }
            }.start()
        }
    }

    private fun parseCompareAtPrice(compareAtPrice: String?): Double? {
       return if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) compareAtPrice.toDouble() else null
    }

    // Checks tags by substring in a fixed order (single product, swatches, selection, gift card),
    // and the first match wins. A tags string containing both the single-product and swatches
    // markers therefore maps to single. Null tags, or tags with no match, give null.
    private fun mapTagsToCode(tags: String?): Int? {
        return tags?.let { tagsLocal ->
            if (tagsLocal.contains(Constants.Tags.SINGLE_PRODUCT)) {
                ProductTypeMapper.single()
            } else if(tagsLocal.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                ProductTypeMapper.swatches()
            } else if(tagsLocal.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                ProductTypeMapper.selection()
            } else if(tagsLocal.contains(Constants.Tags.GIFT_CARD)) {
                ProductTypeMapper.giftCard()
            }else {
                null
            }
        }
    }
    // Lazily created and scoped to this fragment; it carries both the add-to-cart and the
    // notify-me requests.
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_wish_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Starts the remote config check before the wishlist request, so the threshold can be updated
    // while the list is loading. The progressBar view is handed to the observer.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        RemoteConfigUpdateChecker.builder(
            activity as AppCompatActivity
        ).setListener(this).build()

        // Captured outside the handler so that execute, which may run later, observes with the
        // view lifecycle that was current at this point.
        val wishListLifecycleOwner = viewLifecycleOwner
        object : SugarHttpHandler(activity) {
            override fun execute() {
                // The observer is tied to the fragment's view lifecycle.
                wishListViewModel.getWishList(SugarRequest())
                    ?.observe(
                        wishListLifecycleOwner,
                        object :
                            SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
                                progressBar,
                                activity as AppCompatActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // A null or empty wishlist leaves the section's views unchanged;
                                // only a non-empty list shows the heading and the strip.
                                if (response?.resbody?.isNotEmpty() == true) {
                                    val wishListResponseItems =
                                        response.resbody
                                    textview_missed_something?.visibility =
                                        View.VISIBLE
                                    showWishListItems(wishListResponseItems)
                                }
                            }
                        })

            }
        }.start()
    }

    // The lint warning is suppressed because the count label is built by string concatenation
    // rather than from a resource.
    @SuppressLint("SetTextI18n")
    private fun showWishListItems(wishListResponseItems: ArrayList<GetWishListResponseBody>?) {
        this@WishListFragment.wishListItems = wishListResponseItems
        val cartWishListTotalItems: TextView
        var count = wishListResponseItems?.size
        // The "view all" listener is attached on every call, even when the list is empty.
        cart_wishlist_viewall_items.setOnClickListener {
            Navigator.openWishList(activity as AppCompatActivity, Bundle())

        }

        if (count != null && count > 0) {
            // The "view all" control is shown only for more than three items; it is never hidden
            // again here.
            if (count > 3) {
                cart_wishlist_viewall_items.visibility =
                    View.VISIBLE
            }
            cartWishListTotalItems = cart_wishlist_total_items
            count = wishListResponseItems?.size
            var counter = ""
            if (count != null) {
                // The label pluralises on the count: 1 item gives "(1 Item)" and 5 items give "(5
                // Items)".
                counter = if (count > 1) {
                    "Items"
                } else {
                    "Item"
                }
            }

            textview_missed_something.visibility = View.VISIBLE
            cartWishListTotalItems.visibility = View.VISIBLE
            cartWishListTotalItems.text = "($count $counter)"
        }
        // The synthetic view lookup can return null once the view is gone; in that case no adapter
        // is bound, but wishListItems is already stored.
        val recycler = recycler_missed_something
        recycler?.visibility = View.VISIBLE
        if (recycler != null) {

            // The adapter receives this fragment and the recycler's current width, and the list is
            // submitted after the layout manager is set.
            val adapter =
                WishListAdapter(this@WishListFragment, recycler.width)
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            recycler.addItemDecoration(
                SpacesItemDecoration(null)
            )
            adapter.submitList(wishListResponseItems)
        }
    }

    // The quantity is converted to Double and then truncated to Int before the comparison. With a
    // threshold of 5, a quantity of 5 is out of stock and 6 is in stock. A null variant or a null
    // quantity counts as out of stock.
    private fun isInStock(variant: Variants?): Boolean{
        variant?.let {
            val quantity = it.inventory_quantity?.toDouble()
            if (quantity != null) {
                if (quantity.toInt() > outOfStockQuantity){
                    return true
                }
            }
        }
        return false
    }
    private fun stockStatus(variant: Variants?): String {
        return if (isInStock(variant)) {
            "in stock"
        }
        else {
            "oos"
        }
    }

    // Dispatches on the clicked view's id; the item is always read back from the view's
    // tag_wish_list_item tag.
    override fun onClick(view: View?) {
        when (view?.id) {
            // A tap on the row body opens the product screen with the item's handle and its first
            // variant id. Using the wishListFragment request code means onActivityResult will
            // refresh the parent cart.
            R.id.main_for_wishlist -> {
                val wishListItem: GetWishListResponseBody? =
                    view?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
                wishListItem?.let { item ->
                    val myBundle = Bundle()
                    myBundle.putString(Constants.Source_Screen_Name, "cart screen")
                    Navigator.openProductScreenFromFragment(
                        fragment = this,
                        url = item.handle,
                        variantid = item.variants?.get(0)?.id,
                        requestCode = Constants.RequestCode.wishListFragment,
                        bundle = myBundle
                    )
                }
            }

            // the row's add button (app.adapters.WishListAdapter tags and listens on plus_button_add_to_card)
            R.id.plus_button_add_to_card -> {
                // The add button's behaviour depends on the product-type tag stored on the view.
                val tag = view?.getTag(R.string.tag_product_type)
                println("Is Wishlist Running: $tag")
                when (tag) {
                    Constants.Tags.SINGLE_PRODUCT -> {

                        val item: GetWishListResponseBody? =
                            view?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                        // The request is built from the item id and the first variant id, with the
                        // other fields null or 0.
                        val singleProductAddToCartRequestBody = SingleProduct(
                            item?.id,
                            item?.variants?.get(0)?.id,
                            null,
                            null,
                            null,
                            0
                        )
                        addSingleProductToCart(singleProductAddToCartRequestBody,item)
                    }

                    Constants.Tags.NOTIFY_ME -> {
                        // Notify-me needs a stored user, because the request carries the user's
                        // email.
                        val userObject = SugarPreferences.getUserObject(requireContext())
                        if (userObject != null) {

                            val item: GetWishListResponseBody? =
                                view?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                            val product = NotifyProduct(
                                item?.title,
                                item?.handle,
                                item?.id,
                                userObject.email,
                                null
                            )
                            // Sends the notify-me request and shows the server's message as a
                            // toast, whether the request succeeds or fails.
                            object : SugarHttpHandler(requireActivity() as AppCompatActivity) {
                                override fun execute() {
                                    productScreenViewModel.notifyMe(product)
                                        ?.observe(
                                            requireActivity() as AppCompatActivity,
                                            object :
                                                SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                                    requireActivity() as AppCompatActivity,
                                                    sugarHttpHandler = this
                                                ) {
                                                override fun responseIsOkWithSuccessFromSugarServer(
                                                    response: NotifyProductResponse?
                                                ) {
                                                    super.responseIsOkWithSuccessFromSugarServer()
                                                    ToastHelper(requireActivity() as AppCompatActivity)
                                                        .show(response?.message.toString())
                                                }

                                                override fun responseIsOkWithFailFromSugarServer(
                                                    response: NotifyProductResponse?
                                                ) {
                                                    super.responseIsOkWithFailFromSugarServer()
                                                    ToastHelper(requireActivity() as AppCompatActivity)
                                                        .show(response?.message.toString())
                                                }
                                            })
                                }
                            }.start()
                        } else {
                            // With no stored user, a dialog is shown instead. Its positive button
                            // opens the OTP screen with the source name "cart screen", and its
                            // negative button only dismisses it.
                            SugarDialogFragment.show(
                                activity = requireActivity() as AppCompatActivity,
                                message = resources.getString(R.string.title_login_for_notify_me)
                            )
                            SugarDialogFragment.setPositiveButton(
                                listener = object : SugarDialogFragment.DialogClickListener {
                                    override fun onClick(view: View) {
                                        val bundle = Bundle()
                                        bundle.putString(Constants.Source_Screen_Name,
                                            "cart screen"
                                           )
                                        Navigator.openOtpScreenOptionalResult(
                                            (requireActivity() as AppCompatActivity),
                                            null,
                                            bundle
                                        )
                                        SugarDialogFragment.dismiss()
                                    }
                                }
                            )
                            SugarDialogFragment.setNegativeButton(
                                listener = object : SugarDialogFragment.DialogClickListener {
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.dismiss()
                                    }
                                }
                            )
                        }
                    }
                    else -> {
                        // Any other tag, including a missing one, falls back to opening the
                        // product screen in the same way as a tap on the row body.
                        val item: GetWishListResponseBody? =
                            view?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                        item?.let { item ->
                            val myBundle = Bundle()
                            myBundle.putString(Constants.Source_Screen_Name, "cart screen")
                            Navigator.openProductScreenFromFragment(
                                fragment = this,
                                url = item.handle,
                                variantid = item.variants?.get(0)?.id,
                                requestCode = Constants.RequestCode.wishListFragment,
                                bundle = myBundle
                            )
                        }
                    }
                }
            }
        }
    }

    // Only a RESULT_OK result for the wishListFragment request code triggers the parent refresh;
    // all other results are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.RequestCode.wishListFragment -> {
                    if (parentFragment is CartFragment) {
                        (parentFragment as IFragmentForCommunication).refresh()
                    }
                }
               else -> { }
            }
        }
    }
}
