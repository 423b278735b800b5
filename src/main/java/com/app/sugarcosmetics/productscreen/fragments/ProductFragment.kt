/*
 * Runs a product detail page. When the view is created it reads the product handle and any variant
 * id from the host activity's intent, then starts the detail and bag-quantity handlers. Those
 * handlers and the later ones call back into the public members, which update shared state on the
 * fragment (product, selectedVariant, sku, variantId, review, cartEvent) and redraw the data-bound
 * layout. The selected variant is the hub: showSelectedVariant derives the sku, the review
 * request, the offers and the heart from it, and showMedia rebuilds the picture pager around it.
 * Taps reach onClick or the ProductActionHandler overrides, which start handlers or open other
 * screens. Those screens report back through onActivityResult.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartViewModel
import app.databinding.ProductScreenBinding
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.navigation.Navigator
import app.product.adapter.FaqAdapter
import app.product.adapter.OfferAdapter
import app.product.adapter.ProductMediaPagerAdapter
import app.product.adapter.RecentlyViewedAdapter
import app.product.adapter.SimilarProductsAdapter
import app.review.ReviewViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDeleteReviewDialogFragment
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftcard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Faqs
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.RatingResbody
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity
import com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import kotlinx.android.synthetic.main.fragment_product.*
import mapper.ProductTypeMapper
import product.ProductActionHandler
import session.UserSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The product detail page inside ProductScreenActivity: loads the product named by the activity's link (handle) and
 * drives the handlers of this package (detail, ratings, similar and recently viewed rails, bag, wishlist, notify me,
 * delivery check). The handlers read and set its state through the members below.
 */
class ProductFragment : Hilt_ProductFragment(), View.OnClickListener, ProductActionHandler {

    /**
     * The getter is renamed because a property getter named getFragmentProductBinding would have
     * the same JVM signature as the explicit getFragmentProductBinding() function. The field is
     * set in onCreateView, and any read before that throws UninitializedPropertyAccessException.
     */
    @get:JvmName("fragmentProductBindingField")
    lateinit var fragmentProductBinding: ProductScreenBinding

    /**
     * Each of these view models is scoped to this fragment and created on first access;
     * setViewModel in onCreateView is the first touch of this one.
     */
    val viewModel: ProductScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    val cartViewModel: CartViewModel by lazy { ViewModelProviders.of(this).get(CartViewModel::class.java) }
    /**
     * Two different CartViewModel classes are used, so this one is written with its full package
     * name to avoid an import clash.
     */
    val wishListViewModel: app.wishlist.CartViewModel by lazy {
        ViewModelProviders.of(this).get(app.wishlist.CartViewModel::class.java)
    }
    private val reviewViewModel: ReviewViewModel by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }
    /**
     * This one also uses fragment scope, through the viewModels() delegate rather than
     * ViewModelProviders.
     */
    private val videoViewModel: ProductScreenNewViewModel by viewModels()

    /**
     * The renamed getter avoids a JVM signature clash with the explicit getProduct() function. The
     * field holds the resbody of the last response given to bindProduct.
     */
    @get:JvmName("productField")
    var product: Product? = null
    var productResponse: ProductScreenResponse? = null
    var review: ReviewRequest? = null
    /**
     * sku and variantId follow the selected variant. The variantId first comes from the intent and
     * is then overwritten by showSelectedVariant.
     */
    var sku: String? = null
    var variantId: String? = null
    var productId: String? = null
    private var handle: String? = null
    /**
     * The renamed getter avoids a clash with getSelectedVariant().
     */
    @get:JvmName("selectedVariantField")
    var selectedVariant: Variants? = null

    /**
     * The functions further down (totalLiveData, getTotalLiveData and the free-shipping ones) and
     * the two properties below all return these same two LiveData objects.
     */
    @get:JvmName("bagTotalField")
    var bagTotal: MutableLiveData<String?>? = MutableLiveData()
    @get:JvmName("freeShippingField")
    var freeShipping: MutableLiveData<Boolean?>? = MutableLiveData()
    /**
     * The renamed getter avoids a clash with the explicit getTotalLiveData() function.
     */
    @get:JvmName("totalLiveDataField")
    val totalLiveData: MutableLiveData<String?>? get() = bagTotal
    /**
     * The renamed getter avoids a clash with getFreeShippingLiveData().
     */
    @get:JvmName("freeShippingLiveDataField")
    val freeShippingLiveData: MutableLiveData<Boolean?>? get() = freeShipping

    /**
     * Filled only through loadRelatedContent, where a repeated key keeps the newest value; nothing
     * here clears it.
     */
    private val queryParams = HashMap<String, String?>()
    /**
     * Handed out by reviewImageUrls(); the fragment itself only returns this list.
     */
    private val reviewImageUrls = ArrayList<String?>()
    private var similarProducts = ArrayList<SimilarProduct>()
    private var recentlyViewed = ArrayList<RecentlyViewedProduct>()
    private var ratingResponse: RatingResponse? = null
    private var customerReview: CustomerReview? = null
    /**
     * The setter is renamed because a generated setReviewId(String?) would clash on the JVM with
     * the explicit setReviewId(String).
     */
    @set:JvmName("reviewIdValue")
    var reviewId: String? = null
    private var reviewTitle: String? = null
    private var reviewDescription: String? = null
    private var cdtId: String? = null
    /**
     * Holds the last count given to updateBagCount. It is sent to the shades screen as 0.0 until a
     * count is known.
     */
    private var bagCount: Double? = null

    /** What the last add to bag carried, for the analytics events the observers send. */
    private val cartEvent = HashMap<String, Any?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        fragmentProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false)
        // A lifecycle owner lets the LiveData bound in the layout refresh the views.
        fragmentProductBinding.lifecycleOwner = this
        fragmentProductBinding.setViewModel(viewModel)
        // The fragment is passed as the layout's reviewInfo, so the layout's buttons can call
        // addToCart and selectVariant on it.
        fragmentProductBinding.setReviewInfo(this)
        return fragmentProductBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = requireActivity().intent
        // A share extra wins over the intent's data URI, for example a deep link.
        val url = intent.getStringExtra(Constants.PRODUCT_SHARE_URL) ?: intent.data?.toString()
        // An explicit handle extra wins. Otherwise the handle is taken from the last path segment
        // of the URL.
        handle = intent.getStringExtra(Constants.Bundle.handle) ?: handleOf(url)
        // get(...).toString() accepts the id whether it was put in as a number or as a string; the
        // result is null when the extra is missing.
        variantId = intent.extras?.get(Constants.variant_ID)?.toString()
        view.findViewById<View>(R.id.image_view_wish_list)?.setOnClickListener(this)
        // The reviews section: write (the link and the rate button), view all, the photos' view all, delete and edit.
        for (id in intArrayOf(R.id.textview_write_review, R.id.button_rate, R.id.txtview_view_all, R.id.tv_photo_view_all,
                R.id.img_delete_review, R.id.img_edit_review)) view.findViewById<View>(id)?.setOnClickListener(this)
        // A tap on this title runs the pincode check on whatever is typed in the field.
        fragmentProductBinding.includedBinding.titleText.setOnClickListener { checkDelivery() }
        fragmentProductBinding.imageFifth.setOnClickListener { shareProduct() }
        fragmentProductBinding.imageMain.setOnClickListener { shareProduct() }
        fragmentProductBinding.includedBinding.labelNote11.setOnClickListener { showTerms() }
        // The OR keeps the existing paint flags and only adds strike-through.
        fragmentProductBinding.textOldPrice.paintFlags = fragmentProductBinding.textOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Assigning the adapter creates the lazy OfferAdapter. showSelectedVariant fills in its
        // variant later.
        fragmentProductBinding.includedBinding.recyclerOptions.adapter = offerAdapter
        // Only an explicit false hides the bar; a true or null value leaves it as it is.
        videoViewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            if (loading == false) fragmentProductBinding.progressBar.visibility = View.GONE
        }
        // The product's videos (the first one plays on the picture pager's second page).
        videoViewModel.getCarousel().observe(viewLifecycleOwner) { carousel ->
            carousel?.resbody?.firstOrNull()?.let { video -> showMedia(video) }
        }
        // The variant_id key is added only when the intent gave one, so the request carries it
        // only in that case.
        val params = HashMap<String?, String?>()
        params["handle"] = handle
        variantId?.let { params["variant_id"] = it }
        // Both handlers start here one after the other; nothing in this method orders their
        // answers.
        ProductDetailHttpHandler(this, params, handle, requireActivity()).start()
        CartQuantityHttpHandler(this, CartQuantity(), requireActivity()).start()
    }

    /** "https://host/products/lip-crayon?variant=1" gives "lip-crayon". */
    private fun handleOf(url: String?): String? =
        url?.substringBefore('?')?.trimEnd('/')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }

    /**
     * Each pair of accessors below returns the same underlying object, so callers may use either
     * name.
     */
    fun binding(): ProductScreenBinding = fragmentProductBinding
    fun getFragmentProductBinding(): ProductScreenBinding = fragmentProductBinding

    fun viewModel(): ProductScreenViewModel = viewModel
    fun productViewModel(): ProductScreenViewModel = viewModel
    fun getProductViewModel(): ProductScreenViewModel = viewModel
    fun reviewViewModel(): ReviewViewModel = reviewViewModel
    fun videoViewModel(): ProductScreenNewViewModel = videoViewModel

    fun getProduct(): Product? = product
    fun currentProduct(): Product? = product
    fun productResponse(): ProductScreenResponse? = productResponse
    fun reviewData(): ReviewRequest? = review
    fun currentSku(): String? = sku
    fun selectedSku(): String? = sku
    fun currentVariantId(): String? = variantId
    fun productId(): String? = productId
    fun getSelectedVariant(): Variants? = selectedVariant
    fun queryParams(): HashMap<String, String?> = queryParams
    /**
     * The intent is read on every call; the result is null when the extra is absent.
     */
    fun sourceScreen(): String? = requireActivity().intent.getStringExtra(Constants.source_Screen_Name)
    fun getProductCategory(): String? = product?.product_type
    fun getListingSource(): String? = sourceScreen()
    /**
     * The invoice, invoice-update and cart-notify checks below all reduce to the signed-in state.
     */
    fun isSignedIn(): Boolean = UserSession.isLoggedIn()
    fun shouldShowInvoice(): Boolean = isSignedIn()
    fun shouldUpdateInvoice(): Boolean = isSignedIn()
    fun shouldNotifyCartUpdate(): Boolean = isSignedIn()

    fun totalLiveData(): MutableLiveData<String?>? = bagTotal
    fun getTotalLiveData(): MutableLiveData<String?>? = bagTotal
    fun freeShippingLiveData(): MutableLiveData<Boolean?>? = freeShipping
    fun getFreeShippingLiveData(): MutableLiveData<Boolean?>? = freeShipping

    // ---- the product

    fun bindProduct(response: ProductScreenResponse?) {
        // productId must be set before showSelectedVariant, because the ReviewRequest built there
        // reads it.
        productResponse = response
        product = response?.resbody
        fragmentProductBinding.setProduct(product)
        productId = product?.id?.toString()
        val variants = product?.variants
        // Ids are compared as strings because variantId came from the intent as text. For example,
        // an intent id "42" picks the variant whose id is 42; with no match the first variant
        // flagged isSelected is used, then the first one; an empty or null list gives null.
        selectedVariant = variants?.find { it.id?.toString() == variantId } ?: variants?.find { it.isSelected == true }
                ?: variants?.firstOrNull()
        showSelectedVariant(selectedVariant)
        // Passing null keeps any video that arrived before the product.
        showMedia(null)
    }

    /** The shade shown: its price, title, offers and heart; the review form and the bag take its sku. */
    private fun showSelectedVariant(variant: Variants?) {
        selectedVariant = variant
        fragmentProductBinding.setVariant(variant)
        // From here on, variantId and sku describe the shown shade and no longer the intent's
        // value.
        variantId = variant?.id?.toString()
        sku = variant?.sku
        // What the review form fills in and posts.
        review = ReviewRequest(product_id = productId, sku = sku)
        // The offer list redraws from the shade's own offers.
        offerAdapter.variants = variant
        fragmentProductBinding.includedBinding.cardDescription.visibility =
            if (variant?.offers.isNullOrEmpty()) View.GONE else View.VISIBLE
        applyWishListUI(variant)
    }

    private val offerAdapter by lazy { OfferAdapter(this) }
    private var mediaVideo: String? = null

    /** The picture pager: the shade's images (else the product's), with the product's video, once known, as page 2. */
    private fun showMedia(video: String?) {
        // A null argument keeps the last video. So whether the carousel answer comes before or
        // after the product, the pager ends up with the video.
        mediaVideo = video ?: mediaVideo
        // The shade's image list is used only when it is non-empty; otherwise the product image
        // srcs are used, with null srcs skipped.
        val images = selectedVariant?.images?.takeIf { it.isNotEmpty() }
            ?: ArrayList(product?.images?.mapNotNull { it.src } ?: emptyList())
        // A new adapter is built on every call, so a shade change replaces all pages.
        fragmentProductBinding.viewPager.adapter = ProductMediaPagerAdapter(
            requireActivity() as AppCompatActivity, ArrayList(images), MutableLiveData(false), mediaVideo, true
        )
    }

    /** The T&C link under the offers: the product's terms section in a sheet. */
    fun showTerms() {
        // Nothing is shown when the product has no section with the terms title.
        val terms = product?.html_body?.find { it.title == TERMS }?.body ?: return
        ProductBottomSheetFragment().apply { arguments = Bundle().apply { putString(Constants.Bundle.terms_Conditions, terms) } }
            .show(childFragmentManager, TERMS)
    }

    fun applyTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun applyProductType(productType: String) {
        // Stored for the add-to-bag analytics events only; the view is not changed.
        cartEvent["productType"] = productType
    }

    fun applyTags(tags: String?, variants: ArrayList<Variants>?) {
        cartEvent["tags"] = tags
        // The variant count is null when no variant list is given.
        cartEvent["variantCount"] = variants?.size
    }

    fun showTags(tags: String?) {
        // Tags are split on commas and trimmed. For example, "matte, vegan" becomes "matte ·
        // vegan", and null clears the text.
        fragmentProductBinding.textSize.text = tags?.split(',')?.joinToString(" · ") { it.trim() }
    }

    /** Records the view of this product for the customer (or, for a guest, the device) it was viewed by. */
    fun applySession(customerId: String?, accessToken: String?, handle: String?) {
        // The call does nothing until a product is bound. A null handle or variant id is sent as
        // an empty string.
        val id = product?.id ?: return
        RecentlyViewedProductHandler(this, id.toString(), handle ?: "", variantId ?: "", activity).start()
    }

    fun onProductLoaded() {
        // The call returns until bindProduct or loadProduct has set an id. The four handlers then
        // start together.
        val id = productId ?: return
        RatingCountsHttpHandler(this, mapOf("product_id" to id), activity).start()
        SimilarProductsHttpHandler(productId, this, requireActivity()).start()
        // Guests are keyed by device id, so their recently viewed list is tracked too.
        RecentlyViewedProductsHttpHandler(UserSession.customerId ?: UserSession.getDeviceId(requireContext()), this, activity).start()
        VideoCarouselHttpHandler(this, activity).start()
    }

    /**
     * All four product types render the same way.
     */
    fun showTypeOne(product: Product?, handle: String?) = showVariant(product)
    fun showTypeTwo(product: Product?, handle: String?) = showVariant(product)
    fun showTypeThree(product: Product?, handle: String?) = showVariant(product)
    fun showTypeFour(product: Product?, handle: String?) = showVariant(product)

    private fun showVariant(product: Product?) {
        // The recipient's name and email are asked for a gift card only.
        fragmentProductBinding.includedBinding.includedHeader.root.visibility =
            if (product?.sugar_type == ProductTypeMapper.GIFT_CARD) View.VISIBLE else View.GONE
        val variant = selectedVariant
        fragmentProductBinding.setVariant(variant)
        // Missing stock counts as zero. For example, 3.0 gives the add-to-bag title, while 0.0 or
        // null gives notify me, which matches the check in addToCart.
        val inStock = (variant?.inventory_quantity ?: 0.0) > 0
        button_add_to_cart.text = getString(if (inStock) R.string.title_add_to_cart_collection else R.string.title_notify_me)
    }

    fun bindProductDetails(product: Product?) {
        // The description is the first html_body section whose title is not the terms title, since
        // showTerms shows that section.
        fragmentProductBinding.textDescription.text = product?.html_body?.firstOrNull { it.title != TERMS }?.body
    }

    fun loadRelatedContent(params: HashMap<String, String?>) {
        queryParams.putAll(params)
    }

    fun showFaqs(faqs: ArrayList<Faqs>) {
        val list = fragmentProductBinding.includedBinding.recyclerImages
        list.layoutManager = LinearLayoutManager(requireContext())
        // The layout manager and adapter are replaced on every call.
        list.adapter = FaqAdapter(requireActivity() as ProductScreenActivity, faqs)
    }

    fun onFaqsShown() {
        fragmentProductBinding.layoutReviewsList.visibility = View.VISIBLE
    }

    fun loadProduct(productId: String?) {
        // Only an empty id is filled; a later call never overwrites it. bindProduct does overwrite
        // it, though.
        if (this.productId == null) this.productId = productId
    }

    /** The share icons: the product's link, with the share text, to the apps that take text. */
    fun shareProduct() {
        // The call does nothing before a product is bound.
        val product = product ?: return
        Navigator.shareProduct(
            getString(R.string.title_share_product) + "\n" + "https://store.example/products/" + product.handle,
            product.id.toString(), requireActivity() as AppCompatActivity, product.title, selectedVariant?.title,
            "product", selectedVariant?.price?.toDoubleOrNull(), product.product_type
        )
    }

    // ---- delivery

    /** The pincode typed under the price: six digits are asked about, anything else is pointed out on the field. */
    fun checkDelivery() {
        // A null field text counts as empty and so fails the check below.
        val pincode = fragmentProductBinding.includedBinding.reviewInput.text?.toString()?.trim() ?: ""
        // matches needs the whole string to fit. For example, "560001" passes, while "56000" and
        // "56000a" show the error.
        if (!pincode.matches(Regex("\\d{6}"))) {
            fragmentProductBinding.includedBinding.inputLayout.error = getString(R.string.error_pincode)
            return
        }
        fragmentProductBinding.includedBinding.inputLayout.error = null
        // The pincode is stored in the view model before the request starts.
        viewModel.pincodeData.value = pincode
        PincodeCheckHandler(this, PincodeReq(pincode), requireActivity()).start()
    }

    /** The answer of the delivery check: the expected date, or why the pincode is not served (in the error colour). */
    fun showDelivery(message: String?, available: Boolean) {
        val text = fragmentProductBinding.includedBinding.labelPrice
        text.text = message
        // Served pincodes use the offer colour.
        text.setTextColor(ContextCompat.getColor(requireContext(), if (available) R.color.colorOffer else R.color.colorRed))
        fragmentProductBinding.includedBinding.layoutDetails.visibility = View.VISIBLE
    }

    // ---- bag

    override fun onClick(view: View?) {
        // The heart toggles on the shade's wishlisted flag. Ids not listed here are ignored.
        when (view?.id) {
            R.id.image_view_wish_list -> if (selectedVariant?.wishlisted == true) removeFromWishList() else addToWishList()
            R.id.textview_write_review, R.id.button_rate -> writeReview(view)
            R.id.txtview_view_all -> openAllReviews()
            R.id.tv_photo_view_all -> openAllPhotos()
            // The delete icon only opens the confirmation dialog; the review is deleted from the
            // dialog's button.
            R.id.img_delete_review -> SugarDeleteReviewDialogFragment.show(requireActivity() as AppCompatActivity,
                object : SugarDeleteReviewDialogFragment.DeleteReviewClickListener {
                    override fun onClick(v: View) {
                        SugarDeleteReviewDialogFragment.dismissDialog()
                        deleteReview()
                    }
                }, null)
            R.id.img_edit_review -> editReview()
        }
    }

    /**
     * The bag button (the binding's reviewInfo): an out-of-stock shade asks to be notified; else the product goes to
     * the bag as its sugar type says: single, with its shade, a kit built option by option, or a gift card.
     */
    override fun addToCart(sugarType: Int?, product: Product, variant: Variants?) {
        // Missing inventory counts as zero, so the shade goes to notify me rather than to the bag.
        if ((variant?.inventory_quantity ?: 0.0) <= 0) {
            NotifyMeHttpHandler(
                this, NotifyProduct(product.title, product.handle, product.id, variant_title = variant?.title), product, variant,
                requireActivity()
            ).start()
            return
        }
        when (sugarType) {
            // Each bag request asks for a quantity of 1.
            ProductTypeMapper.PRODUCT_WITH_SWATCHES -> AddSwatchesToCartHandler(
                this, ProductWithSwatches(product.id, variant?.id, 1, sugarType), requireActivity()
            ).start()
            // A kit is not added from here; the product is handed to the chooser screen.
            ProductTypeMapper.PRODUCT_WITH_SELECTION -> startActivity(
                Intent(requireContext(), ChooseProductActivity::class.java).putExtra(Constants.Bundle.product, product)
            )
            ProductTypeMapper.GIFT_CARD -> {
                // The gift-card request is left in giftCardProductData rather than passed to
                // GiftCardHttpHandler, so it must be set before the handler starts.
                viewModel.giftCardProductData.value =
                    ProductWithGiftCard(product.id, variant?.id, 1, sugarType, ProductOptionsGiftcard())
                GiftCardHttpHandler(this, requireActivity()).start()
            }
            else -> SingleProductHttpHandler(this, SingleProduct(product.id, variant?.id, 1, sugarType), activity).start()
        }
    }

    /** The shade button and the variant title open every shade of the product; a shade picked there is shown here. */
    override fun selectVariant(sugarType: Int?, product: Product, variant: Variants?) {
        // The product goes through a static holder rather than an intent extra. The picked shade
        // comes back in onActivityResult under clicked_Variant with the same request code.
        SwatchesShadeActivity.ProductHolder.product = product
        val intent = Intent(requireContext(), SwatchesShadeActivity::class.java)
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.productScreenActivity)
        intent.putExtra(Constants.Intent.clicked_Variant, variant)
        intent.putExtra(Constants.Intent.bag_Quantity, bagCount ?: 0.0)
        startActivityForResult(intent, Constants.RequestCode.requestCode)
    }

    fun setCartCount(count: Double?) = updateBagCount(count)
    fun setBagQuantity(count: Double?) = updateBagCount(count)
    fun setBagCount(count: Double?) = updateBagCount(count)
    fun updateBagQuantity(count: Double?) = updateBagCount(count)

    fun updateBagCount(count: Double?) {
        // The activity gets an Int. For example, 2.7 becomes 2, and null passes through as null.
        bagCount = count
        (activity as? ProductScreenActivity)?.updateBagCount(count?.toInt())
    }

    /**
     * All of these cart callbacks render through showAddedToBag.
     */
    fun updateInvoice(response: ProductAddToCartResponse?, product: Product?) = showAddedToBag(response)
    fun updateCartUi(response: ProductAddToCartResponse?, product: Product?) = showAddedToBag(response)
    fun handleCartResponse(response: ProductAddToCartResponse?, product: Product?) = showAddedToBag(response)
    fun onSimilarProductAddedToCart(response: ProductAddToCartResponse?, product: SimilarProduct?) = showAddedToBag(response)
    fun updateCartState(response: ProductAddToCartResponse?, product: RecentlyViewedProduct?) = showAddedToBag(response)

    /** After an add to bag: the bag total and free-shipping state under the button. */
    private fun showAddedToBag(response: ProductAddToCartResponse?) {
        // Offer text is preferred, then the invoice total; when both are null the text is cleared.
        fragmentProductBinding.textPrice.text = response?.offerText ?: response?.invoice?.total
    }

    // ---- what the add-to-bag observers record for their events

    fun setTitle(title: String?) { cartEvent["title"] = title }
    fun setProductTitle(title: String?) { cartEvent["title"] = title }
    fun setVariantTitle(title: String?) { cartEvent["variantTitle"] = title }
    fun setProductId(id: Long?) { cartEvent["productId"] = id }
    fun setProductType(type: String?) { cartEvent["productType"] = type }
    fun setPrice(price: Double?) { cartEvent["price"] = price }
    fun setSugarType(type: String?) { cartEvent["sugarType"] = type }
    fun setCompareAtPrice(price: Double?) { cartEvent["compareAtPrice"] = price }
    fun setAverageRating(rating: Double?) { cartEvent["rating"] = rating }
    fun setRating(rating: Double?) { cartEvent["rating"] = rating }
    fun setRatingCount(count: Int?) { cartEvent["ratingCount"] = count }
    fun setTags(tags: String) { cartEvent["tags"] = tags }
    fun setImageList(images: List<String>) { cartEvent["images"] = images }
    fun setImages(images: List<String>) { cartEvent["images"] = images }

    /**
     * For example, "499.00" gives 499.0, while "Rs 499" or null gives null.
     */
    fun parsePrice(price: String?): Double? = price?.toDoubleOrNull()
    fun formatPrice(price: String?): Double? = price?.toDoubleOrNull()

    /** A dispatch date (yyyy-MM-dd) that lies ahead: the product ships later (a pre-order). */
    fun checkDispatchDate(date: String): Boolean {
        // Parsing starts at the beginning of the string and may ignore trailing text.
        val day = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
        } catch (e: Exception) {
            // Text that cannot be parsed means no pre-order.
            null
        } ?: return false
        // The parsed date is local midnight. Today's date is therefore not in the future and gives
        // false, while tomorrow's gives true.
        return day.after(Date())
    }

    fun isDispatchDateValid(date: String): Boolean = checkDispatchDate(date)
    fun isEstimatedDeliveryAvailable(date: String): Boolean = checkDispatchDate(date)

    // ---- wishlist

    fun setWishlistVariant(variant: Variants?) {
        // The variant object is marked in place, so the product's variant list sees the flag too.
        variant?.wishlisted = true
        applyWishListUI(variant)
    }

    /** The heart shows whether the shown shade is in the wishlist. */
    fun applyWishListUI(variant: Variants?) {
        // A null variant keeps the current shade and only redraws.
        selectedVariant = variant ?: selectedVariant
        fragmentProductBinding.setVariant(selectedVariant)
        // Before the view exists there is nothing to redraw.
        view?.findViewById<ImageView>(R.id.image_view_wish_list)?.setImageResource(
            if (selectedVariant?.wishlisted == true) R.drawable.ic_wish_list_vone_red else R.drawable.ic_wish_list_vone
        )
    }

    /**
     * For example, "Lipstick" and "Red" give "Lipstick - Red", a title alone gives just the title,
     * and two nulls give null.
     */
    fun buildVariantName(variant: Variants?): String? =
        listOfNotNull(variant?.parent_title, variant?.title).joinToString(" - ").ifEmpty { null }

    /** The heart: a guest logs in first; a customer's selected variant goes to the wishlist. */
    fun addToWishList() {
        val product = product ?: return
        if (!isSignedIn()) {
            Navigator.openLoginForResult(this, Constants.RequestCode.loginScreenRequestCode, null)
            return
        }
        // The shade id is null when no shade is selected.
        AddToWishListHandler(this, WishList(product.id, selectedVariant?.id), requireActivity()).start()
    }

    fun removeFromWishList() {
        val product = product ?: return
        // Unlike adding, removing checks no sign-in here.
        RemoveWishListHandler(this, WishList(product.id, selectedVariant?.id), activity).start()
    }

    // ---- reviews

    fun setRatingResponse(response: RatingResponse?) {
        ratingResponse = response
    }

    fun reviewImageUrls(): ArrayList<String?> = reviewImageUrls

    fun showReviewImages(urls: ArrayList<String?>) {
        // The plural resource picks its wording from the number of photos.
        fragmentProductBinding.includedBinding.labelNote8.text = resources.getQuantityString(R.plurals.review_photos, urls.size, urls.size)
    }

    /** The rating row under the title (average and number of reviews) and the breakdown's bar and count per star. */
    fun showReviewStats(count: Int, average: Double, stats: ArrayList<Rows>?) {
        // The average is shown with one decimal, so 4.26 appears as "4.3".
        fragmentProductBinding.textReviewCount.text = String.format(Locale.US, "%.1f", average)
        fragmentProductBinding.textStock.text = resources.getQuantityString(R.plurals.review_count, count, count)
        val included = fragmentProductBinding.includedBinding
        val bars = listOf(included.progressRating1, included.progressRating2, included.progressRating3, included.progressRating4, included.progressRating5)
        val counts = listOf(included.labelSize, included.labelQuantity, included.labelAvailability, included.labelDelivery, included.labelPayment)
        // For each star, the counts of the rows with that rating are summed; ratings outside 1 to
        // 5 are ignored. The bar is an integer percentage of all reviews. For example, 3 of 7
        // reviews gives 300 / 7 = 42, and a total of zero gives every bar 0.
        for (star in 1..5) {
            val n = stats?.filter { it.rating == star }?.sumOf { it.count ?: 0 } ?: 0
            // The first bar and label belong to one star and the fifth to five stars.
            bars[star - 1].progress = if (count > 0) n * 100 / count else 0
            counts[star - 1].text = n.toString()
        }
    }

    fun bindReviewBody(body: RatingResbody) {
        // averageRating is preferred, then avgRating, then 0.
        fragmentProductBinding.ratingBar.rating = (body.averageRating ?: body.avgRating ?: 0.0).toFloat()
    }

    fun setCustomerReview(review: CustomerReview?) {
        customerReview = review
    }

    fun currentCustomerReview(): CustomerReview? = customerReview
    fun setReviewId(id: String) { reviewId = id }
    fun setReviewTitle(title: String) { reviewTitle = title }
    fun setReviewDescription(description: String) { reviewDescription = description }
    /**
     * cdtId is read only when the edit screen is opened.
     */
    fun setCdtId(id: String) { cdtId = id }

    /** Opens every review of this product. */
    fun openAllReviews() {
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.product, product)
        // Entries whose value is null are still put in the bundle. The result comes back under the
        // allReviewActivity code.
        bundle.putString(Constants.Bundle.product_Id, productId)
        bundle.putParcelable(Constants.Bundle.variant, selectedVariant)
        bundle.putParcelable(Constants.Bundle.review, review)
        bundle.putString("sku", sku)
        bundle.putString("review_id", reviewId)
        Navigator.openAllReviews(this, bundle, Constants.RequestCode.allReviewActivity)
    }

    /** A customer who bought the product (the server checks) writes a review; a guest logs in first. */
    private fun writeReview(view: View) {
        // The shade travels on the view's tag for the handler to read.
        view.setTag(R.string.tag_variant, selectedVariant)
        // The map is boxed in a Ref.ObjectRef, Kotlin's holder for a mutable captured variable,
        // and the handler receives the box. product_id and sku are added only when they are known.
        val params = Ref.ObjectRef<HashMap<String, String>>()
        params.element = HashMap<String, String>().apply { productId?.let { put("product_id", it) }; sku?.let { put("sku", it) } }
        if (isSignedIn()) DeliveryCheckHandler(this, params, view, activity).start()
        else {
            // The tapped view is kept, so the write can resume after login.
            reviewView = view
            Navigator.openLoginForResult(this, Constants.RequestCode.allReviewActivity, null)
        }
    }

    private var reviewView: View? = null

    /**
     * The two checks are independent, so one result can never trigger both.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The shade picked on the all-shades screen is the page's shade.
        val picked = data?.getParcelableExtra<Variants>(Constants.Intent.clicked_Variant)
        if (requestCode == Constants.RequestCode.requestCode && resultCode == Activity.RESULT_OK && picked != null) {
            // The product's own variant with the same id is preferred over the returned copy, so
            // state kept on that object (such as the wishlisted flag) is what the page shows.
            showSelectedVariant(product?.variants?.find { it.id == picked.id } ?: picked)
            // After the shade changes, the button title and the pager are redrawn.
            showVariant(product)
            showMedia(null)
        }
        val view = reviewView
        // allReviewActivity is also used by the all-reviews and all-photos screens. A saved
        // reviewView marks a pending write, and it is cleared only once the user is signed in, so
        // the write resumes at most once.
        if (requestCode == Constants.RequestCode.allReviewActivity && view != null && isSignedIn()) {
            reviewView = null
            val params = Ref.ObjectRef<HashMap<String, String>>()
            params.element = HashMap<String, String>().apply { productId?.let { put("product_id", it) }; sku?.let { put("sku", it) } }
            LoginDeliveryCheckHandler(this, params, view, activity).start()
        }
    }

    /** Every photo of this product's reviews. */
    fun openAllPhotos() {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.title, product?.title)
        // The sugar type and id go in only when present, because Bundle's int and long values
        // cannot be null.
        product?.sugar_type?.let { bundle.putInt(Constants.Bundle.sugarType, it) }
        product?.id?.let { bundle.putLong(Constants.Bundle.product_Id, it) }
        bundle.putString("sku", sku)
        Navigator.openAllPhotos(this, bundle, Constants.RequestCode.allReviewActivity)
    }

    /** The customer's own review, to edit. */
    fun editReview() {
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.product, product)
        bundle.putParcelable(Constants.Bundle.variant, selectedVariant)
        // The bundle holds null when no customer review has been set.
        bundle.putParcelable(Constants.Bundle.review, customerReview)
        bundle.putString(Constants.Bundle.title, product?.title)
        bundle.putString("sku", sku)
        bundle.putString("variant_id", variantId)
        bundle.putString("cdt_id", cdtId)
        Navigator.openEditShareFeedback(requireActivity() as AppCompatActivity, bundle)
    }

    /** Asks to delete the customer's own review; the dialog's confirmation runs ReviewDeleteHttpHandler. */
    fun deleteReview() {
        // The handler is given only the fragment, so the review to delete must already be known
        // from its state.
        ReviewDeleteHttpHandler(this, requireActivity()).start()
    }

    // ---- rails

    fun setSimilarProducts(list: ArrayList<SimilarProduct>) {
        // The stored list is replaced, not merged.
        similarProducts = list
    }

    fun similarProducts(): ArrayList<SimilarProduct> = similarProducts

    fun showSimilarProducts(list: ArrayList<SimilarProduct>) {
        val rail = fragmentProductBinding.includedBinding.recyclerTags
        rail.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter shows the list passed in, not necessarily the stored one.
        rail.adapter = SimilarProductsAdapter(requireActivity() as ProductScreenActivity, list, this, "product screen", "similar products")
    }

    fun setRecentlyViewed(list: ArrayList<RecentlyViewedProduct>) {
        recentlyViewed = list
    }

    fun recentlyViewedProducts(): ArrayList<RecentlyViewedProduct> = recentlyViewed

    fun showRecentlyViewed(list: ArrayList<RecentlyViewedProduct>) {
        val rail = fragmentProductBinding.includedBinding.recyclerFeatures
        rail.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The rail is rebuilt on every call.
        rail.adapter = RecentlyViewedAdapter(requireActivity() as AppCompatActivity, list, this)
    }

    /** Keeps the ids and handles of viewed products, newest first, for the recently viewed rail of a guest. */
    fun saveRecentlyViewed(key: String?) {
        if (key == null) return
        val prefs = requireContext().getSharedPreferences(RECENTLY_VIEWED, Context.MODE_PRIVATE)
        // The stored key is dropped from the old list before being put in front. For example,
        // "b,a,c" with the key "a" becomes "a,b,c". Empty entries are skipped.
        val keys = (prefs.getString(RECENTLY_VIEWED, null)?.split(',') ?: emptyList()).filter { it != key && it.isNotEmpty() }
        // Only the newest 20 are kept. apply writes in the background.
        prefs.edit().putString(RECENTLY_VIEWED, (listOf(key) + keys).take(20).joinToString(",")).apply()
    }

    /** A tapped offer of the selected variant opens its collection. */
    fun onOfferTextClick(view: View) {
        var list: View? = view
        // The walk climbs parents until it reaches the list that holds the tapped offer.
        while (list != null && list !is RecyclerView) list = list.parent as? View
        // A holder that is not bound yet gives -1, which the getOrNull below turns into a return.
        val position = (list as? RecyclerView)?.findContainingViewHolder(view)?.adapterPosition ?: return
        val url = selectedVariant?.offers?.getOrNull(position)?.collection_url ?: return
        Navigator.openDeepLink(requireActivity() as AppCompatActivity, url, null)
    }

    /** Watches a kit option's variant list: a choice made in it enables the add-to-bag button once every option is set. */
    inner class VariantDataObserver(private val row: View) : RecyclerView.AdapterDataObserver() {
        /**
         * The observer reads the enclosing fragment's product, so it follows the product that is
         * currently bound.
         */
        override fun onChanged() {
            val options = product?.sugar_options ?: return
            // The button is enabled only when every option has a kit chosen. An empty option list
            // also enables it, because all() is true on no elements.
            val allChosen = options.all { it.product_options_kit != null }
            view?.findViewById<AppCompatButton>(R.id.button_add_to_cart)?.isEnabled = allChosen
            // The option's row is redrawn to show the new choice.
            row.invalidate()
        }
    }

    companion object {
        /**
         * This name serves both as the preferences file and as the key inside it.
         */
        private const val RECENTLY_VIEWED = "recently_viewed"
        /** The title of the product's terms section in its html_body. */
        private const val TERMS = "Terms & Conditions"
    }
}
