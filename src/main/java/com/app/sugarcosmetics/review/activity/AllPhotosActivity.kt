/*
 * Shows a product's review photos in a three-column grid and opens a slider when one is tapped.
 * onCreate reads the intent extras, builds the query map and passes it to fetchRatingCounts, which
 * starts a RatingCountsHandler. Its RatingCountsObserver then calls setRatingResponse and
 * setImageReviews, appends to the list from getImageUrls and finally calls setupRecyclerView. The
 * adapter is only created in that last call, so the grid stays empty until a successful reply
 * arrives. Taps on grid photos come back to onClick, which reads the tapped view's tags and starts
 * AllPhotoSliderActivity.
 */
package com.app.sugarcosmetics.review.activity

import app.product.adapter.AllPhotosAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.ImageReviewsData
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import decoration.SpacesItemDecoration
import app.base.FeatureFlags
import session.UserSession
import app.review.ReviewViewModel

class AllPhotosActivity : SugarActivity(), View.OnClickListener {
    private var productId: Long? = null
    private var title: String? = null
    private var sugarType: Int? = null
    private var adapter:AllPhotosAdapter?=null // Declare adapter as a class-level variable
    /**
     * The adapter and RatingCountsObserver hold this same list, since it is never reassigned and
     * getImageUrls hands out the list itself.
     */
    private var imageUrls = ArrayList<String>() // Initialize imageUrls as an ArrayList
    private var ratingResponse: RatingResponse? = null
    private var sku: String? = null
    /**
     * setImageReviews replaces this reference rather than filling it, so setupRecyclerView must
     * run after that call for the adapter to get the new list.
     */
    private var imageReviews = ArrayList<ImageReviewsData>()  // Initialize imageReviews as an ArrayList

    /**
     * Query map for the rating request; it is filled in onCreate.
     */
    private val params = HashMap<String, String>()
    /**
     * Renames the JVM getter of this property so its signature does not clash with the public
     * getViewModel() function below.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this)[ReviewViewModel::class.java]
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // A photo of the grid (AllPhotosAdapter's imageView_all_photo).
            R.id.imageView_all_photo -> {
                // A tag that was never set gives null here; a tag of another type would throw
                // ClassCastException.
                val selectedImageReview = v.getTag(R.string.tag_single_photo) as String?
                val selectedImageReviewData = v.getTag(R.string.tag_single_photo_review) as ImageReviewsData?

                val allImages = v.getTag(R.string.tag_all_photos) as ArrayList<String>?
                val allImagesReviewData = v.getTag(R.string.tag_all_photos_review) as ArrayList<ImageReviewsData>?
                val bundle = Bundle()
                // The intent title goes to the toolbar_title TextView, not to the toolbar's own
                // title, so the intent title is passed on and this check can fall back to "Product".
                val productTitle = this.title
                if (productTitle != null) {
                    bundle.putString(Constants.Bundle.title, productTitle)
                } else {
                    bundle.putString(Constants.Bundle.title, "Product")
                }
                println("AllImageWithReview: ${imageReviews.size}")

                // A null selectedImageReview is stored as a null string under this key.
                bundle.putString(Constants.Bundle.selectedImageReview, selectedImageReview)
                // The review objects are kept in FeatureFlags (read by the slider) rather than in the bundle.
                // Only the selected URL and the URL list travel as extras. It is set before
                // startActivity.
                FeatureFlags.checkImages(imageReviews)
                bundle.putStringArrayList(Constants.Bundle.allImageReview, allImages)
                val intent = Intent(this, AllPhotoSliderActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }
    }
    /**
     * The extras are read before params is built because the sku extra becomes the "sku" query
     * value; a missing sku becomes the text "null" through toString().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_photos)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Retrieve intent extras and set them to toolbar title
        title = intent.getStringExtra(Constants.Bundle.title)
        sugarType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
        productId = intent.getLongExtra(Constants.Bundle.product_Id, 0L)
        sku = intent.getStringExtra("sku")

        if (title != null) {
            findViewById<TextView>(R.id.toolbar_title).text = title
        }

        val customerId = UserSession.getCustomerId()
        params["sku"] = sku.toString()
        // customer_id is sent only when the session has a customer id.
        if (customerId != null) {
            params["customer_id"] = customerId
        }
        // Asks for the first page: 20 items starting at offset 0.
        params["limit"] = "20"
        params["offset"] = "0"
        fetchRatingCounts(params)
    }

    /**
     * The up arrow finishes the activity; other items return false so default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }
    fun getImageUrls(): ArrayList<String> {
        return imageUrls
    }
        /**
         * Each call starts a new handler with the given map.
         */
        fun fetchRatingCounts(params: Map<String, String>) {
            RatingCountsHandler(this, params).start()

    }
    fun getViewModel(): ReviewViewModel {
        return viewModel
    }

     /**
      * Builds a new adapter from the current imageUrls and imageReviews; every call also adds
      * another SpacesItemDecoration.
      */
     fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view_reviews).layoutManager =
            GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false)
        adapter = AllPhotosAdapter(imageUrls, this,imageReviews)
        findViewById<RecyclerView>(R.id.recycler_view_reviews).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view_reviews).addItemDecoration(SpacesItemDecoration())
    }
    fun setImageReviews(imageReviews: ArrayList<ImageReviewsData>) {
        this.imageReviews = imageReviews
    }
    fun setRatingResponse(ratingResponse: RatingResponse?) {
        this.ratingResponse = ratingResponse
    }

}
