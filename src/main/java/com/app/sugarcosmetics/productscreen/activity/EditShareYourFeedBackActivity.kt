/*
 * Lets a customer edit an existing product review. onCreate reads the review, variant, sku and ids
 * from the intent extras, fills the rating bar, title, description and image strip, and prefetches
 * the policy JSON. The image strip is backed by one mutable list held by EditReviewImageAdapter.
 * addImage, addExistingImages and the two remove methods keep that list at no more than five
 * entries, using an item with an empty url and NONE type as a placeholder slot. New photos come
 * from the camera or gallery through the permission requesters and onActivityResult, and are
 * stored as BITMAP items holding Base64 text. submitReview sends only those BITMAP strings plus
 * the urls gathered in deletedImages, and swaps the form for an empty state on success.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders

import adapter.EditReviewImageAdapter
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import app.network.ApiServiceProvider
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.review.OpenWithBottomSheetDialogFragment
import com.app.sugarcosmetics.review.PermissionDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.webengage.sdk.android.WebEngage

import decoration.ImageSpacingDecoration
import kotlinx.android.synthetic.main.activity_edit_share_your_feed_back.*
import toast.ToastHelper
import app.navigation.Navigator
import org.json.JSONException
import org.json.JSONObject
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import app.review.ReviewViewModel
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the click listener for the submit, shop-now and camera views and for any remove or
 * add-photo view whose clicks reach onClick. onClick dispatches on the view id.
 */
class EditShareYourFeedBackActivity : SugarActivity(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Both requesters are lateinit and are assigned in onCreate by setupCameraPermission and
     * setupGalleryPermission. They are launched only from the add-photo sheet's listener, so they
     * are always set before use.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester
    private lateinit var galleryPermissionsRequester: PermissionsRequester

    /**
     * Filled from the intent extras in onCreate. review_id and product_id are copied from this
     * review into the update request.
     */
    private var customerReview: CustomerReview? = null
    private var variant: Variants? = null
    private var product: Product? = null

    /**
     * These come from intent extras and are copied into the update request unchanged. Each is null
     * when its extra is absent.
     */
    var sourceScreenName: String? = null
    var sku: String? = null
    var variantId: String? = null
    var cdtId: String? = null

    /**
     * These codes tell onActivityResult whether a returned intent carries a camera thumbnail or a
     * gallery content URI.
     */
    private val cameraRequestCode = 1
    private val galleryRequestCode = 2
    private val imageMimeType = "image/*"

    val viewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    /**
     * Urls of server-side images the user confirmed for deletion. They are sent with the update
     * only when the list is non-empty.
     */
    private var deletedImages: ArrayList<String>? = arrayListOf()

    //  policy code start
    lateinit var requestQueue: RequestQueue
    /**
     * A single JSON object whose keys, such as "reviewsPolicy" and "imageUploadPolicy", map to
     * HTML shown in the policy sheet.
     */
    private val policyUrl =
        "https://cdn.example/reviews/policy/reviewsPolicy.json"
    /**
     * Replaced as a whole each time the policy JSON is parsed, by the prefetch in loadReviewPolicy
     * or by a cache miss in showPolicy.
     */
    private var policyCache: HashMap<String, String> = HashMap()

    /**
     * Turns two words of a fixed sentence into tappable links that open the matching policy sheet.
     */
    fun setPolicyLinks(textView: TextView) {
        val reviewPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPolicy("reviewsPolicy")
            }

            // Drops the default underline and draws the link text bold in a fixed colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color = Color.parseColor("#FC2779")
            }
        }

        // Opens the policy stored under "imageUploadPolicy" when tapped.
        val imagePolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPolicy("imageUploadPolicy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color = Color.parseColor("#FC2779")
            }
        }

        // Both indexOf calls below are case-sensitive, so "images" earlier in the sentence does
        // not match "Image". The spans therefore land on "Review" (6 chars) and on "Image" in
        // "Image Upload" (5 chars).
        val spannable = SpannableString(
            "While uploading images you are accepting the terms and conditions of " +
                    "GLOW Review & Image Upload Policy."
        )

        spannable.setSpan(
            reviewPolicy,
            spannable.indexOf("Review"), spannable.indexOf("Review") + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            imagePolicy,
            spannable.indexOf("Image"), spannable.indexOf("Image") + 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.setText(spannable, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the ClickableSpan onClick callbacks never fire on tap.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows policy HTML in a bottom sheet, or a toast when msg is null, for example when the
     * fetched JSON lacks the requested key.
     */
    private fun showPolicyBottomSheet(msg: String?) {
        val bsDialog =
            BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bsDialog.setContentView(R.layout.bottomsheet_review_policy)

        val policyWebview = bsDialog.findViewById<WebView>(R.id.policyWebview)
        val review_close = bsDialog.findViewById<ImageView>(R.id.review_close)
        val reviewPolicyTitle = bsDialog.findViewById<TextView>(R.id.reviewPolicyTitle)

        // The title switches when the HTML shown is the cached image upload policy.
        if (msg != null && msg == policyCache["imageUploadPolicy"] && reviewPolicyTitle != null) {
            reviewPolicyTitle.text = "GLOW Image Upload Policy"
        }

        if (msg != null) {
            // A null base URL and null mime type leave the WebView to treat msg as plain inline
            // HTML with no relative links resolved.
            policyWebview?.loadDataWithBaseURL(null, msg, null, "charset=UTF-8", null)

            review_close?.setOnClickListener { bsDialog.dismiss() }

            bsDialog.setCancelable(true)
            bsDialog.show()
        } else {
            ToastHelper(this).show("Oops! Something went wrong, Try Again later")
        }

    }

    //  policy code end


    private fun submitReview() {
        // The cast assumes setupImageList has already installed an EditReviewImageAdapter, which
        // populateReview does during onCreate.
        val customerReviewImagesAdapter =
            recycler_view_image?.adapter as EditReviewImageAdapter

        val request = UpdateReviewRequest()
        request.review_id = customerReview?.review_id
        request.product_id = customerReview?.product_id
        request.rating = ratingBar.rating.toInt()
        val strTile = editext_review_title.text.toString()
        // Whitespace-only input is sent as an empty string, while any other text keeps its
        // original spacing. For example, "  " becomes "" but " Nice " stays " Nice ".
        request.title = if (strTile.trim().isEmpty()) {
            ""
        } else {
            strTile
        }
        val strDescription = editext_description.text.toString()
        request.description = if (strDescription.trim().isEmpty()) {
            ""
        } else {
            strDescription
        }
        if (!deletedImages.isNullOrEmpty()) {
            request.deletedImages = deletedImages
        }
        request.sku = sku
        request.variant_id = variantId
        request.display_rating = "approve"
        request.cdt_id = cdtId

        // Only BITMAP items, which are photos added in this session, are uploaded. URL items
        // already live on the server, and removed ones travel through deletedImages instead.
        val imageList = arrayListOf<EditCustomerReviewImage>()
        customerReviewImagesAdapter.getImages().forEach { item ->
            if (item.type != null && item.type == Constants.ImageType.BITMAP) {
                imageList.add(item)
            }
        }
        request.base64 = if (imageList.isNotEmpty()) {
            // Each BITMAP item's url holds the Base64 data string built in addCapturedBitmap, not
            // a web address.
            ArrayList(imageList.mapNotNull { it.url })
        } else {
            arrayListOf()
        }

        val sugarHttpHandler = object : SugarHttpHandler() {

            // The result of viewModel.updateReview is observed with this activity as lifecycle
            // owner, so callbacks stop once the activity is destroyed.
            override fun execute() {
                val data = viewModel.updateReview(request)
                data?.observe(
                    this@EditShareYourFeedBackActivity,
                    object : SugarBlockingUiNetworkObserver<
                            CustomerOrderRatingResponse,
                            RefreshTokenMainRespone>(
                        this@EditShareYourFeedBackActivity, this
                    ) {

                        override fun responseIsOkWithFailFromSugarServer(
                            response: CustomerOrderRatingResponse?
                        ) {
                            super.responseIsOkWithFailFromSugarServer(response)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: CustomerOrderRatingResponse?
                        ) {
                            // On success the form is hidden and the empty-state layout, which
                            // holds the shop-now button, is shown instead.
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            ToastHelper(appCompatActivity).show(
                                "Submitted Successfully"
                            )
                            scroll_view.visibility = View.GONE
                            layout_empty_state.visibility = View.VISIBLE
                        }
                    }
                )
            }
        }
        sugarHttpHandler.start()


    }


    /**
     * Notifies whatever adapter is current, which may be a freshly built one if the caller just
     * replaced it.
     */
    private fun refreshImageAdapter() {
        val imagesAdapter = recycler_view_image?.adapter as EditReviewImageAdapter
        imagesAdapter.notifyDataSetChanged()
    }

    /**
     * Appends the review's existing images after the placeholder. With 5 existing urls the list
     * briefly holds 6 items, so the placeholder is dropped and a new adapter is built over the
     * urls list alone.
     */
    private fun addExistingImages(urls: ArrayList<EditCustomerReviewImage>?) {
        val imagesAdapter = recycler_view_image?.adapter as EditReviewImageAdapter
        if (imagesAdapter.getImages() != null && urls != null) {
            imagesAdapter.getImages().addAll(urls)
            if (imagesAdapter.getImages().size > 5) {
                // Removal relies on equality with a new placeholder instance carrying an empty url
                // and NONE type.
                imagesAdapter.getImages().remove(
                    EditCustomerReviewImage("", Constants.ImageType.NONE)
                )
                val customerReviewImagesAdapter =
                    EditReviewImageAdapter(this, this, urls)
                recycler_view_image?.adapter = customerReviewImagesAdapter
            }
            refreshImageAdapter()
        }
    }


    /**
     * Deletes a locally added photo immediately, with no confirmation, and does not record it in
     * deletedImages because it was never uploaded.
     */
    private fun removeBitmapImage(image: EditCustomerReviewImage?) {
        val imagesAdapter = recycler_view_image?.adapter as EditReviewImageAdapter
        if (imagesAdapter.getImages() != null && image != null
        ) {
            // A five-item list with no empty-url entry means five real photos. Removing one frees
            // a slot, so a placeholder is put back at index 0. For example, 5 photos become 4
            // photos plus the placeholder.
            if (imagesAdapter.getImages().size == 5) {
                var customerReviewsImages: EditCustomerReviewImage? = null
                for (item in imagesAdapter.getImages()) {
                    if (item.url?.isEmpty()!!) {
                        customerReviewsImages = item
                        break
                    }
                }
                if (customerReviewsImages == null) {
                    imagesAdapter.getImages().remove(image)
                    imagesAdapter.getImages().add(
                        0,
                        EditCustomerReviewImage(
                            url = "",
                            type = Constants.ImageType.NONE
                        )
                    )
                    val customerReviewImagesAdapter =
                        EditReviewImageAdapter(
                            this,
                            this,
                            imagesAdapter.getImages()
                        )
                    recycler_view_image?.adapter = customerReviewImagesAdapter
                } else {
                    imagesAdapter.getImages().remove(image)
                }
            } else {
                imagesAdapter.getImages().remove(image)
            }
            refreshImageAdapter()
        }
    }

    /**
     * Same slot logic as removeBitmapImage. It is called for server images once the user confirms
     * in the delete sheet.
     */
    private fun removeImage(image: EditCustomerReviewImage?) {
        val imagesAdapter = recycler_view_image?.adapter as EditReviewImageAdapter
        if (imagesAdapter.getImages() != null && image != null
        ) {
            if (imagesAdapter.getImages().size == 5) {
                var customerReviewsImages: EditCustomerReviewImage? = null
                for (item in imagesAdapter.getImages()) {
                    if (item.url?.isEmpty()!!) {
                        customerReviewsImages = item
                        break
                    }
                }
                // No placeholder was found, so the strip was full. The placeholder is re-added at
                // the front and the adapter rebuilt so the add-photo slot reappears.
                if (customerReviewsImages == null) {
                    imagesAdapter.getImages().remove(image)
                    imagesAdapter.getImages().add(
                        0,
                        EditCustomerReviewImage(
                            url = "",
                            type = Constants.ImageType.NONE
                        )
                    )
                    val customerReviewImagesAdapter =
                        EditReviewImageAdapter(
                            this,
                            this,
                            imagesAdapter.getImages()
                        )
                    recycler_view_image?.adapter = customerReviewImagesAdapter
                } else {
                    imagesAdapter.getImages().remove(image)
                }
            } else {
                imagesAdapter.getImages().remove(image)
            }
            refreshImageAdapter()
        }
    }

    /**
     * Appends an image. If that pushes the list past 5, the first empty-url entry is removed. For
     * example, placeholder plus 4 photos plus a new one gives 6 items, which drops to 5 photos.
     */
    private fun addImage(image: EditCustomerReviewImage?) {
        val imagesAdapter = recycler_view_image?.adapter as EditReviewImageAdapter
        if (imagesAdapter.getImages() != null && image != null
        ) {
            imagesAdapter.getImages().add(image)
            if (imagesAdapter.getImages().size > 5) {
                var customerReviewsImages: EditCustomerReviewImage? = null
                for (item in imagesAdapter.getImages()) {
                    if (item.url?.isEmpty()!!) {
                        customerReviewsImages = item
                        break
                    }
                }
                // When no empty-url entry exists, customerReviewsImages stays null and the remove
                // call finds nothing to drop.
                imagesAdapter.getImages().remove(customerReviewsImages)
                val urls = imagesAdapter.getImages()
                val customerReviewImagesAdapter =
                    EditReviewImageAdapter(this, this, urls)
                recycler_view_image?.adapter = customerReviewImagesAdapter
            }
            refreshImageAdapter()
        }
    }

    /**
     * Asks for any openable image through ACTION_GET_CONTENT. If no app can handle it, nothing
     * happens and no message is shown.
     */
    private fun openGallery() {

        val intentGallery = Intent(Intent.ACTION_GET_CONTENT)
        intentGallery.type = imageMimeType
        intentGallery.addCategory(Intent.CATEGORY_OPENABLE)
        if (intentGallery.resolveActivity(packageManager) != null) {
            startActivityForResult(intentGallery, galleryRequestCode)
        }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap in the
            // result extras under "data".
            startActivityForResult(intent, cameraRequestCode)
        } catch (e: ActivityNotFoundException) {
            // No camera app available; a short message is shown instead
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100, Base64-encodes it and wraps it as a data
     * string. The result is added as a BITMAP item, so submitReview will upload it.
     */
    private fun addCapturedBitmap(bitmap: Bitmap?) {
        val outputStream = ByteArrayOutputStream()
        // If bitmap is null nothing is written, and an item with an empty payload is still added.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val byteArray = outputStream.toByteArray()
        // Base64.DEFAULT inserts line breaks into the output, and these stay inside the string
        // sent to the server.
        val encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
        addImage(EditCustomerReviewImage("data:image/png;base64,$encodedImage",
            Constants.ImageType.BITMAP))
    }

    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Update Feedback Screen")
    }

    /**
     * The toolbar up arrow closes the screen without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Starts the strip with an empty list, adds the placeholder first so it sits at index 0, then
     * appends the existing review images.
     */
    private fun setupImageList(urls: ArrayList<EditCustomerReviewImage>?) {
        val emptyImages = arrayListOf<EditCustomerReviewImage>()
        val customerReviewImagesAdapter =
            EditReviewImageAdapter(this, this, emptyImages)
        recycler_view_image?.adapter = customerReviewImagesAdapter
        // This runs once per populateReview call. A second call would stack another spacing
        // decoration.
        recycler_view_image?.addItemDecoration(ImageSpacingDecoration())
        recycler_view_image?.isVisible = true
        addImage(EditCustomerReviewImage("", Constants.ImageType.NONE))
        addExistingImages(urls)
    }

    /**
     * Fills the form from the existing review and wires the rating labels, click listeners and
     * policy links.
     */
    private fun populateReview(
        productTitle: String?,
        variantPrice: Double?,
        imageSrc: String?,
        customerReview: CustomerReview?
    ) {

        if (productTitle != null) {
            textview_product_title.text = productTitle
            textview_product_title.visibility = View.VISIBLE
        }

        if (customerReview?.rating != null) {
            ratingBar?.rating = customerReview.rating!!
        }

        // Maps each stored image url to a URL-type item, which submitReview never re-uploads.
        val items = customerReview?.imageURL?.map {
            EditCustomerReviewImage(
                url = it,
                type = Constants.ImageType.URL
            )
        }
        setupImageList(items as ArrayList<EditCustomerReviewImage>?)


        if (customerReview?.title != null) {
            editext_review_title.setText(customerReview?.title.toString())
        }

        if (customerReview?.description != null) {
            editext_description.setText(customerReview?.description.toString())
        }

        println("Variant: $variant")
        println("imageSrc: $imageSrc")

        // The variant image is loaded with a rounded-corner transform and hidden when there is no
        // source url.
        if (imageSrc != null) {
            println("imageSrc Inside: $imageSrc")
            image_view_variant_edit?.let {
                Glide.with(this).load(imageSrc)
                    .placeholder(R.drawable.ic_placeholder)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(resources.getDimensionPixelSize(R.dimen.four_dp))
                        )
                    )
                    .into(it)
            }
            image_view_variant_edit.visibility = View.VISIBLE
        } else {
            image_view_variant_edit.visibility = View.GONE
        }

        val reviewRating = customerReview?.rating
        if (reviewRating != null) {
            ratingBar.rating = reviewRating

            // Matches exact float values only. A stored rating such as 3.5 fits no branch and
            // leaves the label and number unchanged.
            when (reviewRating) {
                1.0f -> {
                    textview_label_rate_your_order_edit.text =
                        "That's a bummer! We'd love to know your feedback and work on it"

                    ratingNumberEdit.text = "1"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                2.0f -> {
                    textview_label_rate_your_order_edit.text =
                        "Oops! Let us know how we can serve you better"

                    ratingNumberEdit.text = "2"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                3.0f -> {
                    textview_label_rate_your_order_edit.text =
                        "We'd love to make your experience better"

                    ratingNumberEdit.text = "3"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                4.0f -> {
                    textview_label_rate_your_order_edit.text = "Thank you! This means a lot"

                    ratingNumberEdit.text = "4"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                5.0f -> {
                    textview_label_rate_your_order_edit.text = "Yayy! This product is a winner"

                    ratingNumberEdit.text = "5"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
            }

        }

        // Live ratings are truncated by toInt, so 4.5 shows the 4-star text. A rating of 0 fits no
        // branch and leaves the previous text in place.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->

            when (rating.toInt()) {
                1 -> {
                    textview_label_rate_your_order_edit.text =
                        "That's a bummer! We'd love to know your feedback and work on it"

                    ratingNumberEdit.text = "1"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                2 -> {
                    textview_label_rate_your_order_edit.text =
                        "Oops! Let us know how we can serve you better"

                    ratingNumberEdit.text = "2"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                3 -> {
                    textview_label_rate_your_order_edit.text =
                        "We'd love to make your experience better"

                    ratingNumberEdit.text = "3"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                4 -> {
                    textview_label_rate_your_order_edit.text = "Thank you! This means a lot"

                    ratingNumberEdit.text = "4"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
                5 -> {
                    textview_label_rate_your_order_edit.text = "Yayy! This product is a winner"

                    ratingNumberEdit.text = "5"
                    rating_new_layout_edit.visibility = View.VISIBLE
                }
            }
        }

        // Listeners are set only after the form is filled, so populating the rating above does not
        // run through onClick.
        setupClickListeners()

        setPolicyLinks(feedback_policy)

    }

    /**
     * Order matters: the layout must be inflated before populateReview touches views, and
     * requestQueue must exist before loadReviewPolicy or any policy tap uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_share_your_feed_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar_title.text = "Edit A Review"
        product = intent.extras?.getParcelable<Product>(Constants.Bundle.product)
        variant = intent.extras?.getParcelable<Variants>(Constants.Bundle.variant)
        customerReview = intent.extras?.getParcelable<CustomerReview>(Constants.Bundle.review)
        sourceScreenName = intent.extras?.getString(Constants.Source_Screen_Name)
        sku = intent.extras?.getString("sku")
        variantId = intent.extras?.getString("variant_id")
        cdtId = intent.extras?.getString("cdt_id")
        product = intent.extras?.getParcelable<Product>(Constants.Bundle.product)
        // The first variant image is used as the header picture, and the title comes from its own
        // extra, not from the product.
        populateReview(
            intent.extras?.getString(Constants.Bundle.title),
            variant?.price?.toDoubleOrNull(),
            variant?.images?.get(0),
            customerReview
        )

        setupCameraPermission()
        setupGalleryPermission()
        // Any policy link tapped before the prefetch finishes falls through to a fresh request in
        // showPolicy.
        requestQueue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
        loadReviewPolicy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the queue halts pending policy requests so their callbacks do not run after the
        // activity is gone.
        requestQueue.stop()
    }

    /**
     * The PermissionsDispatcher requester runs openCamera only once CAMERA is granted and routes
     * the other outcomes to the handlers below.
     */
    private fun setupCameraPermission() {
        cameraPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain,
            requiresPermission = {
                openCamera()
            }
        )
    }


    private fun onCameraNeverAskAgain() {
        println()
    }

    private fun onCameraDenied() {
        println()
    }

    /**
     * The dialog's OK button resumes the system permission prompt through proceed. Cancel only
     * dismisses it, leaving the request unanswered.
     */
    private fun onCameraShowRationale(permission: PermissionRequest) {
        val manyActionDialogFragment = PermissionDialogFragment()
        manyActionDialogFragment.setOkButtonListener(View.OnClickListener {
            manyActionDialogFragment.dismiss()
            permission.proceed()
        })
        manyActionDialogFragment.setCancelButtonListener(View.OnClickListener {
            manyActionDialogFragment.dismiss()
        })
        manyActionDialogFragment.show(supportFragmentManager, "javaClass")
    }


    /**
     * Same flow as the camera requester, gated on READ_EXTERNAL_STORAGE and ending in openGallery.
     */
    private fun setupGalleryPermission() {
        galleryPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            onShowRationale = ::onGalleryShowRationale,
            onPermissionDenied = ::onGalleryDenied,
            onNeverAskAgain = ::onGalleryNeverAskAgain,
            requiresPermission = {
                openGallery()
            }
        )
    }

    /**
     * Once the user has chosen never to be asked again, this toast is the only feedback, and the
     * picker never opens.
     */
    private fun onGalleryNeverAskAgain() {
        Toast.makeText(this, "Need Gallery permission", Toast.LENGTH_SHORT).show()
    }

    private fun onGalleryDenied() {

    }

    private fun onGalleryShowRationale(permission: PermissionRequest) {
        val manyActionDialogFragment = PermissionDialogFragment()
        manyActionDialogFragment.setOkButtonListener(View.OnClickListener {
            manyActionDialogFragment.dismiss()
            permission.proceed()
        })
        manyActionDialogFragment.setCancelButtonListener(View.OnClickListener {
            manyActionDialogFragment.dismiss()
        })
        manyActionDialogFragment.show(supportFragmentManager, "javaClass")
    }

    /**
     * Serves a policy from the cache when present. Otherwise it downloads the whole policy JSON,
     * refreshes the cache and then shows the requested key or a toast if it is missing.
     */
    fun showPolicy(policyKey: String) {
        try {
            if (policyCache.containsKey(policyKey)) {
                showPolicyBottomSheet(policyCache[policyKey])
            } else {
                val jsonObjectRequest =
                    StringRequest(
                        Request.Method.GET,
                        policyUrl,
                        policyResponse@{ response ->
                            val jsonObject = try {
                                JSONObject(response)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                ToastHelper(this).show("Oops! Something went wrong, Try Again later")
                                return@policyResponse
                            }
                            // Every top-level value is stored as its string form, so nested
                            // objects become JSON text rather than HTML.
                            val keys = jsonObject.keys()
                            val items: HashMap<String, String> = HashMap()
                            while (keys.hasNext()) {
                                val currentDynamicKey = keys.next()
                                try {
                                    val currentDynamicValue =
                                        jsonObject[currentDynamicKey].toString()
                                    items[currentDynamicKey] = currentDynamicValue
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                            policyCache = items
                            if (items.containsKey(policyKey)) {
                                showPolicyBottomSheet(items[policyKey])
                            } else {
                                ToastHelper(this).show("Oops! Something went wrong, Try Again later")
                            }
                        },
                        {
                            Toast.makeText(
                                this,
                                "Something doesn't feel Right :/, Try Again later",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    )
                // The outer try only covers building and queuing the request. Failures inside the
                // response callbacks are handled within them.
                requestQueue.add(jsonObjectRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefetches the policy JSON at startup so a later showPolicy call can answer from the cache.
     * Parse failures here are logged without a toast.
     */
    private fun loadReviewPolicy() {
        val jsonObjectRequest =
            StringRequest(
                Request.Method.GET,
                policyUrl,
                prefetchResponse@{ response ->
                    val result = try {
                        JSONObject(response)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return@prefetchResponse
                    }
                    val keys = result.keys()
                    val items: HashMap<String, String> = HashMap()
                    while (keys.hasNext()) {
                        val currentDynamicKey = keys.next()
                        try {
                            val currentDynamicValue = result[currentDynamicKey].toString()
                            items[currentDynamicKey] = currentDynamicValue
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    policyCache = items
                },
                {
                    Toast.makeText(
                        this,
                        "Something doesn't feel Right :/, Try Again later",
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * The toolbar, submit, shop-now and camera views share this activity's onClick and
     * onMenuItemClick.
     */
    private fun setupClickListeners() {
        toolbar?.setOnMenuItemClickListener(this)
        submitFeedback.setOnClickListener(this)
        button_shop_now_edit.setOnClickListener(this)
        cameraEdit.setOnClickListener(this)
    }

    /**
     * Also receives clicks for the image-strip remove buttons and the add-photo button. These
     * carry their image in a view tag rather than through this method's arguments.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.imageviewForRemove -> {
                println("EditShareYourFeedBack imageviewForRemove")

                // Server images need confirmation because deleting one also queues its url for
                // removal on submit.
                val bsDialog =
                    BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                bsDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)

                val bsCancel = bsDialog.findViewById<Button>(R.id.bs_pdp_cancel)
                val bsDone = bsDialog.findViewById<Button>(R.id.bs_pdp_done)
                val bs_pdp_msg = bsDialog.findViewById<TextView>(R.id.bs_pdp_msg)
                val bs_pdp_image = bsDialog.findViewById<ImageView>(R.id.bs_pdp_image)

                bs_pdp_image?.setImageResource(R.drawable.ic_remove_image_black)
                bs_pdp_msg?.text = "Are you sure you want to remove this image?"
                bsDone?.text = "Delete"


                bsCancel?.setOnClickListener {
                    bsDialog.dismiss()
                }

                bsDone?.setOnClickListener {
                    // The image is read from the clicked view's tag under
                    // tag_selected_edit_customer_review. A missing tag or wrong type yields null,
                    // and then nothing is removed or recorded.
                    val imageToRemove: EditCustomerReviewImage? = v?.getTag(
                        R.string.tag_selected_edit_customer_review
                    ) as? EditCustomerReviewImage
                    removeImage(imageToRemove)

                    imageToRemove?.let { image ->
                        image.url?.let { img ->
                            deletedImages?.add(img)
                        }

                    }
                    bsDialog.dismiss()
                }
                bsDialog.show()

            }

            R.id.imageviewForRemoveBitmap -> {
                println("EditShareYourFeedBack imageviewForRemoveBitmap")
                val imageToRemove: EditCustomerReviewImage? = v?.getTag(
                    R.string.tag_selected_edit_customer_review_bitmap
                ) as? EditCustomerReviewImage
                removeBitmapImage(imageToRemove)
            }

            R.id.image_button_add_photo -> {
                println("EditShareYourFeedBack image_button_add_photo")
                val openWithBottomSheetDialogFragment = OpenWithBottomSheetDialogFragment()
                openWithBottomSheetDialogFragment.show(
                    supportFragmentManager,
                    OpenWithBottomSheetDialogFragment.Companion.javaClass.name
                )
                // The listener is set on the fragment's companion object, so each tap replaces it
                // with one tied to this activity's requesters.
                OpenWithBottomSheetDialogFragment.setListener(object :
                    OpenWithBottomSheetDialogFragment.OpenWithListener {
                    override fun onCameraSelected() {
                        cameraPermissionsRequester.launch()
                    }

                    override fun onGallerySelected() {
                        galleryPermissionsRequester.launch()
                    }
                })

            }

            R.id.submitFeedback -> {
                println("EditShareYourFeedBack submitFeedback")
                // A zero rating blocks submission and shows the "rate our product" prompt instead.
                if (ratingBar.rating > 0F) {
                    submitReview()
                } else {
                    ToastHelper(this)
                        .show(resources.getString(R.string.title_rate_our_product))
                }
            }

            // No action runs for this id, even though the view has a listener set.
            R.id.cameraEdit -> {
            }

            R.id.button_shop_now_edit -> {
                println("EditShareYourFeedBack button_shop_now_edit")
                Navigator.openHomeScreenWithActivityName(
                    this,
                    Constants.Activity.homeScreenActivity
                )
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // No ids are handled, yet returning true marks every toolbar menu click as consumed.
        when (item?.itemId) {

        }
        return true
    }

    /**
     * Only results with RESULT_OK are used. A cancelled camera or gallery pick adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var bitmap: Bitmap? = null
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // The camera thumbnail arrives as a Bitmap extra and is added only when present.
                bitmap = data?.extras?.get("data") as? Bitmap
                if (bitmap != null) {
                    addCapturedBitmap(bitmap)
                }
            } else if (requestCode == galleryRequestCode) {
                val imageUri = data?.data
                // Decodes the full image behind the returned content URI before encoding it in
                // addCapturedBitmap.
                bitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)

                addCapturedBitmap(bitmap)
            }
        }
    }
}
