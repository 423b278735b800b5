/*
 * Runs the review-writing screen for one product shade: it reads the product, the shade and a
 * prefilled review request from the launching intent, binds them to the form, and on submit fills
 * the request and posts it through ReviewViewModel. Photos come from the camera or a picker behind
 * runtime permission checks, are Base64-encoded and kept as strings in the image recycler's
 * adapter list, which addImage and removeImage grow and shrink around one empty-string entry.
 * Policy texts come from one JSON file fetched with Volley into policyMap, which showPolicy reads,
 * or fetches again on a miss. The toolbar cart badge is refreshed from the server when the menu is
 * built and on every restart.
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
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.OpenWithBottomSheetDialogFragment
import com.app.sugarcosmetics.review.PermissionDialogFragment
import com.app.sugarcosmetics.review.adapter.AddReviewImageAdapter
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.webengage.sdk.android.WebEngage
import analytics.ReviewAnalyticsTracker
import analytics.ReviewEventTracker
import app.navigation.Navigator
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import decoration.ImageSpacingDecoration
import app.review.ReviewViewModel
import app.session.SugarPreferences
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import app.network.ApiServiceProvider
import toast.ToastHelper
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class ShareYourFeedBackActivity : SugarActivity(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Read from the launch intent in onCreate; other classes may read it, as ShareServiceObserver
     * does, but only this class sets it.
     */
    var product: Product? = null
        private set
    private var cartBadgeView: TextView? = null
    private var variants: Variants? = null
    /**
     * Taken from the intent and filled in by submitReview; when the intent carries none it stays
     * null and submitting sends nothing.
     */
    var reviewRequest: ReviewRequest? = null
        private set
    private var isLoggedIn: Boolean = false
    private var productScreenResponse: ProductScreenResponse? = null

    private lateinit var cameraPermissionsRequester: PermissionsRequester

    private lateinit var galleryPermissionsRequester: PermissionsRequester

    /**
     * Created in onCreate before loadPolicyMap uses it, and stopped in onDestroy; reading it
     * before onCreate throws because it is lateinit.
     */
    lateinit var requestQueue: RequestQueue

    private var variantList: ArrayList<Variant>? = null
    private var sourceScreenName: String? = null
    private var sku: String? = null


    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private val REQUEST_CODE_CAMERA: Int = 1
    private val REQUEST_CODE_GALLERY: Int = 2
    private val WEB_CONTENT_MIME_TYPE:String ="image/*"
    private val reviewPolicy = "https://cdn.example/reviews/policy/reviewsPolicy.json"
    /**
     * Maps each top-level key of the policy JSON to its value as text; it is replaced as a whole
     * on every successful parse and stays empty until the first fetch returns.
     */
    private var policyMap = HashMap<String, String>()


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }


    /**
     * Created on first access and scoped to this activity, so repeated accesses return the same
     * instance.
     */
    val reviewViewModel: ReviewViewModel by lazy {
        ViewModelProvider(this).get(ReviewViewModel::class.java)
    }

    /**
     * Also read from outside by ShareServiceHttpHandler for its delivery check.
     */
    val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }

    /**
     * Asks for any image that can be opened as a stream; if no app can handle the intent the call
     * does nothing and shows no message, unlike openCamera.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = WEB_CONTENT_MIME_TYPE
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        if(intent.resolveActivity(packageManager)!=null){
            startActivityForResult(intent, REQUEST_CODE_GALLERY)
        }
    }

    /**
     * No output location is passed, so the camera app returns only a small bitmap in the result
     * extras under "data", which onActivityResult reads.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no camera app exists, the ActivityNotFoundException is caught and a short message is
        // shown instead.
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Turns a bitmap into the string form the review upload carries: PNG bytes (lossless, so the
     * quality of 100 has no effect) encoded with Base64.DEFAULT, which wraps lines, then appended
     * to the image list.
     */
    private fun onImageCaptured(capturedBitmap: Bitmap?) {
        val baos = ByteArrayOutputStream()
        capturedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)

        val byteArrayImage = baos.toByteArray()
        val encodedString = Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
        addImage(encodedString)
    }

    /**
     * Appends to the adapter's list in place and then refreshes whichever adapter the recycler
     * holds. The empty-string entry is dropped once the list passes five entries: with ["", a, b,
     * c, d], adding e gives six entries, "" is removed, and a new adapter is built on [a, b, c, d,
     * e]. A null image or a null list changes nothing; the list returned is the current adapter's.
     */
    fun addImage(image: String?): ArrayList<String>? {
        var adapter =
            findViewById<RecyclerView>(R.id.recycler_view_image).adapter as AddReviewImageAdapter
        var a: ArrayList<String>? = adapter.getImages()
        if (a != null && image != null) {
            a.add(image)
            if (a.size > 5) {
                a.remove("")
                adapter = AddReviewImageAdapter(this, this, a)
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_image)
                recyclerView?.adapter = adapter
            }
            refreshImageAdapter()
        }
        return adapter.getImages()
    }


    /**
     * Reads the adapter back from the recycler instead of taking one as a parameter, so it
     * notifies the adapter attached at that moment; the cast throws if another adapter type is
     * set.
     */
    private fun refreshImageAdapter() {
        val adapter =
            findViewById<RecyclerView>(R.id.recycler_view_image)?.adapter as AddReviewImageAdapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Counterpart of the cap in addImage: removing from a full list of five images with no
     * empty-string entry puts "" back at index 0 and rebuilds the adapter, so [a, b, c, d, e]
     * minus c gives ["", a, b, d, e]. Otherwise only the matching entry is removed. Removal is by
     * value, so of two identical encoded images only the first is removed.
     */
    fun removeImage(removeimage: String?): ArrayList<String>? {
        var adapter =
            findViewById<RecyclerView>(R.id.recycler_view_image)?.adapter as AddReviewImageAdapter
        var a: ArrayList<String>? = adapter.getImages()
        if (a != null && removeimage != null) {
            if (a.size == 5 && !a.contains("")) {
                a.remove(removeimage)
                a.add(0, "")
                AddReviewImageAdapter(this, this, a).also { adapter = it }
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_image)
                recyclerView?.adapter = adapter
            } else {
                a.remove(removeimage)
            }
            refreshImageAdapter()
        }
        return adapter.getImages()
    }


    /**
     * Prefetches the policy JSON once in onCreate so that showPolicy can usually answer from
     * policyMap without a second request; Volley delivers the result on the main thread.
     */
    private fun loadPolicyMap() {
        val stringRequest = StringRequest(
            Request.Method.GET,
            reviewPolicy,
            Response.Listener<String> { response ->
                parsePolicyMap(response)
            },
            Response.ErrorListener { error ->
                handlePolicyMapError(error)
            })

        requestQueue.add(stringRequest)
    }


    /**
     * Builds a fresh map so that policyMap is swapped only after a full parse; bad JSON returns
     * early and keeps whatever map was there. Each value goes through toString, so a nested object
     * or array is stored as its JSON text and a number as its digits.
     */
    private fun parsePolicyMap(response: String?) {
        val jsonObject = try {
            JSONObject(response)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        val jsonKeys = jsonObject.keys()
        val map = HashMap<String, String>()

        while (jsonKeys.hasNext()) {
            val key = jsonKeys.next()
            try {
                val value = jsonObject.get(key).toString()
                map[key] = value
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        policyMap = map
    }


    /**
     * A failed prefetch only shows a toast; policyMap stays as it was, and showPolicy fetches
     * again on demand.
     */
    private fun handlePolicyMapError(error: VolleyError?) {
        Toast.makeText(
            this@ShareYourFeedBackActivity, "Something doesn't feel Right :/, " + "Try Again later",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Serves from the cache when the key is present; otherwise fetches the whole policy file
     * again, and handlePolicyResponse both refreshes the cache and shows the entry. Exceptions
     * thrown while queueing are printed and swallowed, so the click then shows nothing.
     */
    private fun showPolicy(policyKey: String) {



        try {

            if(policyMap.containsKey(policyKey)){
                showPolicySheet(policyMap[policyKey])

            }else{


                val stringRequest = StringRequest(
                    Request.Method.GET,
                    reviewPolicy,
                    Response.Listener<String> { response ->
                        handlePolicyResponse(policyKey, response)
                    },
                    Response.ErrorListener { error ->
                        handlePolicyError(error)
                    })

                requestQueue.add(stringRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A null htmlContent shows an error toast and no sheet. The title changes to the image-policy
     * title when the content is the cached image upload policy.
     */
    private fun showPolicySheet(htmlContent: String?) {
        val mBottomSheetDialog =
            BottomSheetDialog(this@ShareYourFeedBackActivity, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        mBottomSheetDialog.setContentView(R.layout.bottomsheet_review_policy)


        val policyWebview = mBottomSheetDialog.findViewById<WebView>(R.id.policyWebview)
        val close = mBottomSheetDialog.findViewById<ImageView>(R.id.review_close)
        val policyTitle = mBottomSheetDialog.findViewById<TextView>(R.id.reviewPolicyTitle)
        // The image policy is recognized by equal content, not by key, so any text equal to the
        // cached image policy gets that title.
        if (htmlContent != null && htmlContent == policyMap["imageUploadPolicy"]
            && policyTitle != null){
            policyTitle?.text = "LUMA Image Upload Policy"
        }

        if (htmlContent != null) {
            // With a null base URL and a null MIME type, the WebView treats the content as HTML
            // with no base for relative links.
            policyWebview?.loadDataWithBaseURL(
                null,
                htmlContent,
                null,
                "charset=UTF-8", null
            )

            close?.setOnClickListener{
                dismissPolicySheet(mBottomSheetDialog)
            }
            mBottomSheetDialog.setCancelable(true)
            mBottomSheetDialog.show()
        }else{
            ToastHelper(this).showMessage("Oops! Something went wrong, Try Again later")
        }
    }

    /**
     * Used for on-demand fetches; shows the same toast as a failed prefetch and opens no sheet.
     */
    private fun handlePolicyError(error: VolleyError?) {
        Toast.makeText(
            this@ShareYourFeedBackActivity, "Something doesn't feel Right :/, " + "Try Again later",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun dismissPolicySheet(bsDialog: BottomSheetDialog) {
        bsDialog.dismiss()
    }

    /**
     * Same parse as parsePolicyMap, but failures are reported to the user because this runs after
     * a click: bad JSON or a missing key shows an error toast. The cache is replaced even when the
     * requested key is missing, so later lookups of other keys can still hit.
     */
    private fun handlePolicyResponse(policyKey: String, response: String?) {
        val jsonObject = try {
            JSONObject(response)
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastHelper(this).showMessage("Oops! Something went wrong, Try Again later")
            return
        }
        val jsonKeys = jsonObject.keys()
        val map = HashMap<String, String>()

        while (jsonKeys.hasNext()) {
            val key = jsonKeys.next()
            try {
                val value = jsonObject.get(key).toString()
                map[key] = value
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        policyMap = map

        if (map.containsKey(policyKey)) {
            showPolicySheet(map[policyKey])
        }else{
            ToastHelper(this).showMessage("Oops! Something went wrong, Try Again later")
        }
    }




    /**
     * Installs a new adapter over an empty list and seeds it with the empty-string entry through
     * addImage, so any list held before is dropped. It runs from bindProductDetails and again from
     * onActivityResult while the recycler is hidden, so the first photo that comes back starts
     * from a fresh list.
     */
    private fun setupImageRecycler(){
        val addImageAdapter = AddReviewImageAdapter(this, this, ArrayList<String>())
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_image)
        recyclerView?.adapter = addImageAdapter

        recyclerView?.addItemDecoration(ImageSpacingDecoration())
        findViewById<RecyclerView>(R.id.recycler_view_image).visibility = View.VISIBLE
        addImage( "")
    }

    /**
     * Built once in onCreate and launched from the open-with sheet: launch runs openCamera when
     * CAMERA is granted, shows the rationale dialog when needed, does nothing after a plain denial
     * and shows a toast after a permanent one.
     */
    private fun setupCameraPermission() {
        cameraPermissionsRequester =
            constructPermissionsRequest(
                Manifest.permission.CAMERA,
                onShowRationale = ::onCameraShowRationale,
                onPermissionDenied = ::onCameraDenied,
                onNeverAskAgain = ::onCameraNeverAskAgain,
                requiresPermission = { openCamera() }
            )
    }
    private fun onCameraDenied() {

    }

    private fun onCameraNeverAskAgain() {
        Toast.makeText(this, "Need camera permission", Toast.LENGTH_SHORT).show()
    }


    /**
     * Same flow as the camera requester, gated on READ_EXTERNAL_STORAGE and ending in openGallery.
     */
    fun setupGalleryPermission(){
        galleryPermissionsRequester=
            constructPermissionsRequest(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                onShowRationale = ::onGalleryShowRationale,
                onPermissionDenied = ::onGalleryDenied,
                onNeverAskAgain = ::onGalleryNeverAskAgain,
                requiresPermission = { openGallery() }
            )
    }
    private fun onGalleryNeverAskAgain() {
        Toast.makeText(this, "Need Gallery permission", Toast.LENGTH_SHORT).show()

    }

    private fun onGalleryDenied() {
    }

    /**
     * The OK button resumes the pending request so the system prompt appears; the cancel button
     * only closes the dialog.
     */
    private fun onCameraShowRationale(permissionRequest: PermissionRequest) {
        val permissionDialog = PermissionDialogFragment()
        permissionDialog.setOkButtonListener{
            permissionDialog.dismiss()
            permissionRequest.proceed()
        }

        permissionDialog.setCancelButtonListener {
            permissionDialog.dismiss()

        }
        permissionDialog.show(supportFragmentManager,"javaClass")
    }

    /**
     * Mirrors onCameraShowRationale for the gallery request.
     */
    private fun onGalleryShowRationale(permissionRequest: PermissionRequest) {
        val permissionDialog = PermissionDialogFragment()
        permissionDialog.setOkButtonListener {
            permissionDialog.dismiss()
            permissionRequest.proceed()
        }
        permissionDialog.setCancelButtonListener {
            permissionDialog.dismiss()
        }
        permissionDialog.show(supportFragmentManager,"javaClass")
    }

    /**
     * Cancelled or failed results change nothing. On success the camera prompt is hidden and the
     * image list is shown before the image is added, so addImage finds the adapter that
     * setupImageRecycler may have just installed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){

            val recyclerView =  findViewById<RecyclerView>(R.id.recycler_view_image)
            if(recyclerView.visibility!= View.VISIBLE){
                setupImageRecycler()
            }
            findViewById<LinearLayout>(R.id.camera).visibility =View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_image).visibility=View.VISIBLE


            var image: Bitmap? = null
            // A camera result holds a thumbnail bitmap in its extras; the safe cast yields null
            // when it is absent, and a null skips adding.
            if (requestCode == REQUEST_CODE_CAMERA) {
                image= data?.extras?.get("data") as? Bitmap
                if (image != null) onImageCaptured(image)
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                // A gallery result holds a content URI, which is decoded into a full-size bitmap
                // on the main thread before it is encoded.
                val selectedImageUri = data?.data
                image= MediaStore.Images.Media.getBitmap(
                    this.contentResolver,
                    selectedImageUri
                )
                onImageCaptured(image)
            }
        }
    }

    /**
     * One listener serves the activity's buttons, the image list's delete and remove views and the
     * cart action view; the delete and remove cases need a String stored under the selected-image
     * tag, or the cast throws.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            // deleteview removes at once, while remove_image below asks for confirmation first;
            // both pass the tagged encoded string to removeImage.
            R.id.deleteview -> {
                val id = view?.getTag(R.string.tag_selected_image) as String
                removeImage(id)
            }

            R.id.camera -> {
                showOpenWithSheet()
            }
            R.id.button_shop_now -> {
                Navigator.openHomeScreenWithAddToCart(this,Constants.Activity.homeScreenActivity)
            }
            // A rating of zero blocks submission with a prompt; title, description and images are
            // optional.
            R.id.submitButton -> {
                val rate = findViewById<RatingBar>(R.id.ratingBar)
                if (rate.rating > 0) {
                    submitReview()
                } else {
                    ToastHelper(this).showMessage(getResources().getString(R.string.title_rate_our_product))
                }
            }
            // Reuses a generic confirmation layout, relabeled for image removal; Delete removes
            // the tagged image and closes the sheet.
            R.id.remove_image -> {
                val mBottomSheetDialog =
                    BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                mBottomSheetDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)
                val bs_add_cancel = mBottomSheetDialog.findViewById<Button>(R.id.bs_pdp_cancel)
                val bs_add_done = mBottomSheetDialog.findViewById<Button>(R.id.bs_pdp_done)
                val bs_qa_msg = mBottomSheetDialog.findViewById<TextView>(R.id.bs_pdp_msg)
                val bs_img = mBottomSheetDialog.findViewById<ImageView>(R.id.bs_pdp_image)
                bs_img?.setImageResource(R.drawable.ic_remove_image_black)

                bs_qa_msg?.setText("Are you sure you want to remove this image?")
                bs_add_done?.setText("Delete")
                bs_add_cancel?.setOnClickListener() {
                    dismissPdpConfirmation(mBottomSheetDialog)
                }
                bs_add_done?.setOnClickListener() {
                    onRemoveImageConfirmed(view, mBottomSheetDialog)
                }
                mBottomSheetDialog.show()

            }
            R.id.open_with -> {
                showOpenWithSheet()

            }
        }
    }

    /**
     * The user's choice comes back through a listener set on the sheet class rather than on the
     * shown instance; it is set right after show, whose commit is asynchronous, so it is in place
     * before the user can pick. Each pick launches the matching permission requester, which opens
     * the camera or the picker once access is granted.
     */
    private fun showOpenWithSheet() {
        val sheetDialogFragment= OpenWithBottomSheetDialogFragment().apply {
            show(supportFragmentManager, OpenWithBottomSheetDialogFragment.javaClass.name)
        }

        OpenWithBottomSheetDialogFragment.setListener(object :OpenWithBottomSheetDialogFragment.OpenWithListener{
            override fun onCameraSelected() {
                cameraPermissionsRequester.launch()
            }

            override fun onGallerySelected() {
                galleryPermissionsRequester.launch()
            }
        })
    }

    private fun dismissPdpConfirmation(bsDialog: BottomSheetDialog) {
        bsDialog.dismiss()
    }

    /**
     * Reads the tag from the view captured in onClick, not from the sheet, so the tapped list item
     * decides which image is removed.
     */
    private fun onRemoveImageConfirmed(view: View?, bsDialog: BottomSheetDialog) {
        val id = view?.getTag(R.string.tag_selected_image) as String
        removeImage(id)
        bsDialog.dismiss()
    }

    /**
     * Order matters here: the request queue must exist before loadPolicyMap runs, and both
     * permission requesters must be built before any click can launch them. Intent extras may be
     * missing; each one then stays null and the matching parts of the screen are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_your_feed_back)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        findViewById<TextView>(R.id.toolbar_title).text = "Write A Review"
        isLoggedIn = SugarPreferences.isUserDataValid(this)

        requestQueue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
        loadPolicyMap()

        product = intent.extras?.getParcelable(Constants.Bundle.product)
        variants = intent.extras?.getParcelable(Constants.Bundle.variant)
        // The shade being reviewed, which the review is posted with as its variant.
        variantList = variants?.let { arrayListOf(Variant(it.id, it.parent_title, it.price, it.title, it.images?.firstOrNull())) }
        reviewRequest=intent.extras?.getParcelable(Constants.Bundle.review)
        sourceScreenName = intent.extras?.getString(Constants.source_Screen_Name)
        sku = intent.extras?.getString("sku")
        sku = intent.extras?.getString("sku")

        setupCameraPermission()
        setupGalleryPermission()
        val productTitle=product?.title
        val variantPrice=variants?.price?.toDoubleOrNull()
        val variantTitle=variantList?.get(0)?.variant_title
        val imageURL=variantList?.get(0)?.image_url
        // The image shown is the shade's first image; get(0) assumes that the list, when present,
        // is not empty.
        val imageSrc=variants?.images?.get(0)
        println("Review: "+variants)

       bindProductDetails(productTitle,variantTitle,variantPrice,imageSrc,reviewRequest)
        findViewById<LinearLayout>(R.id.camera).setOnClickListener(this)
        findViewById<Button>(R.id.submitButton).setOnClickListener(this)
        findViewById<Button>(R.id.button_shop_now).setOnClickListener(this)
    }

    /**
     * The badge view must be found here before a count can arrive, because updateCartBadgeCount
     * writes to cartBadgeView; a cart count request starts each time the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_offers, menu)

        val menuItem = menu.findItem(R.id.offer_navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(menuItem)
        cartBadgeView = actionView.findViewById<View>(R.id.cart_badge) as TextView
        cartBadgeView!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        actionView.setOnClickListener(this)
        fetchCartQuantity(CartQuantity())

        return true
    }

    /**
     * Shows the count as a whole number, truncated: 3.0 shows "3" and 2.7 shows "2"; null, zero or
     * a negative value hides the badge.
     */
    private fun updateCartBadgeCount(bagQuantity: Double?) {
        if(bagQuantity!=null && bagQuantity>0) {
            cartBadgeView?.text = bagQuantity?.toInt().toString()
            cartBadgeView?.setVisibility(View.VISIBLE)
        }else{
            cartBadgeView?.setVisibility(View.GONE)
        }
    }

    /**
     * Runs a one-off handler whose observer updates the badge from resbody.cartCount on both a
     * success and a server-side failure reply; the token-failure, null-response and loading
     * callbacks do nothing.
     */
    private fun fetchCartQuantity(cartQuantity: CartQuantity) {

        object : SugarHttpHandler(this@ShareYourFeedBackActivity) {
            override fun execute() {
                val liveData = productViewModel.updateCartQuantity(cartQuantity)
                liveData?.observe(this@ShareYourFeedBackActivity, object : SugarBlockingUiNetworkObserver<CartCountReponse?, RefreshTokenMainRespone?>(this@ShareYourFeedBackActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(cartCountReponse: CartCountReponse?) {
                        val cartCount = cartCountReponse?.resbody?.cartCount
                        updateCartBadgeCount(cartCount?.toDouble())
                    }

                    // These empty overrides make no super call, so they replace the base
                    // observer's handling of these cases.
                    override fun responseIsFailForToken() {
                    }

                    override fun loadingBeforeResponse() {

                    }

                    override fun responseIsOkWithFailFromSugarServer(responseType: CartCountReponse?) {
                        val cartCount = responseType?.resbody?.cartCount
                        updateCartBadgeCount(cartCount?.toDouble())
                    }

                    override fun responseIsNull() {
                    }

                })

            }

            override fun onPreExecute() {
            }
        }.start()
    }

    /**
     * The up arrow closes this screen rather than navigating to a parent activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes the badge on returning from another screen, where the cart may have changed.
     */
    override fun onRestart() {
        super.onRestart()
        fetchCartQuantity(CartQuantity())
    }

    /**
     * Reports a screen view to the analytics SDK each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Share Feedback Screen")

    }

    /**
     * Stops the dispatchers of the queue created in onCreate, so policy requests still queued are
     * no longer processed.
     */
    override fun onDestroy() {
        super.onDestroy()
        requestQueue.stop()
    }

    /**
     * Fills the intent's review request from the form and posts it; when reviewRequest is null,
     * every assignment and the post are skipped, so nothing is sent. The rating is truncated, so
     * 4.5 is sent as 4, and a blank title or description is sent as null.
     */
    private fun submitReview() {

        val imageAdapter = findViewById<RecyclerView>(R.id.recycler_view_image)?.
        adapter as AddReviewImageAdapter

        reviewRequest?.rating =findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        val title = findViewById<TextInputEditText>(R.id.editext_review_title).text.toString()
        reviewRequest?.title = if (title.trim().isNotEmpty()) title else null
        val description = findViewById<TextInputEditText>(R.id.editext_description).text.toString()
        reviewRequest?.description = if (description.trim().isNotEmpty()) description else null
        reviewRequest?.variant_id=variantList
        val user = SugarPreferences.getUserObject(this)
        reviewRequest?.first_name=user?.firstName
        reviewRequest?.last_name = user?.lastName
        reviewRequest?.sku=sku
        reviewRequest?.channel="app_upload"
        // Drops blank entries, which removes the empty-string entry from the list; base64 is
        // always set, to an empty list when no image remains.
        val images = ArrayList<String>()
        for (s in imageAdapter.getImages()) {
            if (s.trim().isNotEmpty()) {
                images.add(s)
            }
        }
        if (images.isNotEmpty()) {
            reviewRequest?.base64=images
        } else {
            reviewRequest?.base64= ArrayList()
        }

        println("Review : $reviewRequest")
        // Runs through a SugarHttpHandler given this activity; the observer is bound to the
        // activity's lifecycle.
        object : SugarHttpHandler(this@ShareYourFeedBackActivity) {
            override fun execute() {
                reviewRequest?.let {
                    reviewViewModel.postReview(it)?.observe(this@ShareYourFeedBackActivity,
                        object : SugarBlockingUiNetworkObserver<ReviewResponse, RefreshTokenMainRespone>(this@ShareYourFeedBackActivity,this){

                            // On success the form is replaced by the empty-state layout, and both
                            // trackers record the product, the returned rating and whether the
                            // server returned any image URLs.
                            override fun responseIsOkWithSuccessFromSugarServer(response: ReviewResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                ToastHelper(getAppCompatActivity()).showMessage("Submitted Successfully")
                                findViewById<NestedScrollView>(R.id.scroll_view).visibility=View.GONE
                                findViewById<LinearLayout>(R.id.layout_empty_state).visibility=View.VISIBLE
                                val hasImage = (response?.resbody?.imageURL?.size?:0)>0
                                val rating=response?.resbody?.rating
                                ReviewEventTracker.trackReview(this@ShareYourFeedBackActivity,product?.title,rating,hasImage,product?.product_type)
                                ReviewAnalyticsTracker.trackReview(this@ShareYourFeedBackActivity,product?.title,rating,hasImage,product?.product_type)
                            }

                            // A server-side failure keeps the form so the user can try again; the
                            // toast reads "null" when the reply has no message.
                            override fun responseIsOkWithFailFromSugarServer(response: ReviewResponse?) {
                                super.responseIsOkWithFailFromSugarServer(response)
                                println("FeedBack Failed: "+response)
                                ToastHelper(getAppCompatActivity()).showMessage(response?.message.toString())
                            }
                        })
                }

            }
        }.start()

    }

    /**
     * Makes two words of a fixed sentence clickable: "Review" opens reviewsPolicy and "Image"
     * opens imageUploadPolicy. indexOf is case-sensitive, so the earlier lowercase "images" is
     * skipped and the span lands on the capitalized word; the added lengths 6 and 5 match the
     * words. If the text loses either word, indexOf returns -1 and setSpan throws.
     */
    private fun setupPolicyLinks(textView: TextView) {

        val reviewSpannable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The key strings must match top-level keys of the policy JSON, or showPolicy ends
                // in an error toast after fetching again.
                showPolicy("reviewsPolicy")
            }

            // Removes the link underline and draws the word bold in a fixed color instead.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.setTypeface(Typeface.DEFAULT_BOLD)
                ds.color = Color.parseColor("#FC2779")
            }
        }

        val imageSpannable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPolicy("imageUploadPolicy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.setTypeface(Typeface.DEFAULT_BOLD)
                ds.color = Color.parseColor("#FC2779")
            }
        }

        // Given Text
        val text = "While uploading images you are accepting the terms and conditions of " +
                "LUMA Review & Image Upload Policy."

        // SpannableString from text
        val ss = SpannableString(text)
        ss.setSpan(
            reviewSpannable, text.indexOf("Review"),
            text.indexOf("Review") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            imageSpannable, text.indexOf("Image"),
            text.indexOf("Image") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // the view to be populated
        textView.setText(ss, TextView.BufferType.SPANNABLE)
        // Needed for the spans to receive taps; without it the text renders but clicks do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object{
        private const val DEFAULT_TITLE_CHECK="Default Title"
    }

    /**
     * Fills the form once from onCreate: hint styles, policy links, product title, shade image,
     * any rating carried by the review request, and the hidden image list. A null title or rating
     * leaves the layout's defaults in place.
     */
    private fun bindProductDetails(productTitle: String?,
                                   variantTitle: String?,
                                   variantPrice: Double?, imageSrc: String?, review: ReviewRequest?){

        findViewById<TextInputLayout>(R.id.textinput_review_title)
            .setHintTextAppearance(R.style.HintTextAppearance)
        findViewById<TextInputLayout>(R.id.textinput_description)
            .setHintTextAppearance(R.style.HintTextAppearance)

        val policyTextView: TextView = findViewById<TextView>(R.id.feedback_policy)
        setupPolicyLinks(policyTextView)

        productTitle?.let {
            findViewById<TextView>(R.id.textview_product_title).apply {
                text = it
            }
        }
        if (variantTitle != null &&variantTitle!= DEFAULT_TITLE_CHECK) {
            productScreenResponse?.resbody?.sugar_type
        }
        val image=imageSrc

        // The let block ends in an assignment and so yields Unit, not null; the elvis branch runs
        // only when there is no image, and it hides the view.
        image?.let {
            println("imageSrc: $it")
            val imageView = findViewById<ImageView>(R.id.image_view_variant)
            if (imageView != null) {
                // Loads with the placeholder shown meanwhile, with corners rounded to the four_dp
                // dimension.
                Glide.with(this@ShareYourFeedBackActivity)
                    .load(image)
                    .placeholder(R.drawable.ic_placeholder)
                    .apply(RequestOptions.bitmapTransform(
                        RoundedCorners(resources.getDimensionPixelSize(R.dimen.four_dp))))
                    .into(imageView)
            }

            findViewById<ImageView>(R.id.image_view_variant).visibility = View.VISIBLE
        }?:let {
            findViewById<ImageView>(R.id.image_view_variant).visibility = View.GONE
        }

        val rating=review?.rating

        // A prefilled rating sets the bar and the label; the change listener set after it turns
        // later taps into labels, with 3.5 becoming 3.
        rating?.let {
            val ratingbar = findViewById<RatingBar>(R.id.ratingBar)
            ratingbar.rating = it.toFloat()
            updateRatingLabel(rating)

        }

        findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, b: Boolean ->
            updateRatingLabel(rating.toInt())
        }
        // Prepares the list now but keeps it hidden; onActivityResult shows it after the first
        // image comes back.
        setupImageRecycler()
        findViewById<RecyclerView>(R.id.recycler_view_image).visibility=View.GONE
    }

    /**
     * Only the values 1 to 5 change anything; 0 or any other value leaves the previous label and
     * number showing.
     */
    private fun updateRatingLabel(rating: Int){
        when(rating){
            1-> {
                findViewById<TextView>(R.id.textview_label_rate_your_order).text = "That's a bummer! " +
                "We'd love to know your feedback and work on it"
                findViewById<TextView>(R.id.ratingNumber).text = "1"
                findViewById<LinearLayout>(R.id.rating_new_layout).visibility=View.VISIBLE
            }
            2->{
                findViewById<TextView>(R.id.textview_label_rate_your_order).text = "Oops! Let us know" +
                        " " +
                "how we can serve you better"
                findViewById<TextView>(R.id.ratingNumber).text = "2"
                findViewById<LinearLayout>(R.id.rating_new_layout).visibility=View.VISIBLE
            }
            3-> {
                findViewById<TextView>(R.id.textview_label_rate_your_order).text = "We'd love to" +
                        " " +
                "make your experience better"
                findViewById<TextView>(R.id.ratingNumber).text = "3"
                findViewById<LinearLayout>(R.id.rating_new_layout).visibility=View.VISIBLE
            }
            4-> {
                findViewById<TextView>(R.id.textview_label_rate_your_order).text = "Thank you! This means a lot"
                findViewById<TextView>(R.id.ratingNumber).text = "4"
                findViewById<LinearLayout>(R.id.rating_new_layout).visibility=View.VISIBLE
            }
            5-> {
                findViewById<TextView>(R.id.textview_label_rate_your_order).text = "Yayy! This product " +
                        "is a " +
                "winner"
                findViewById<TextView>(R.id.ratingNumber).text = "5"
                findViewById<LinearLayout>(R.id.rating_new_layout).visibility=View.VISIBLE
            }
        }
    }

}
