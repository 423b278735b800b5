package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.photo.adapter.TopReviewAdapter
import app.review.ReviewViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDeleteReviewDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.TopReview
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import session.UserSession
import java.util.Locale

/**
 * Every approved review of one product (bundle: product, product_id, variant, review, sku), page by page, under the
 * rating summary. A signed-in customer who bought the product writes a review here (DeliveryCheckHandler decides) or
 * deletes their own one (DeleteReviewHandler, after SugarDeleteReviewDialogFragment); a guest is asked to log in.
 */
class AllReviewActivity : SugarActivity(), View.OnClickListener {

    @get:JvmName("reviewViewModelValue")
    private val reviewViewModel: ProductScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    private val reviewsViewModel: ReviewViewModel by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }
    private val reviews = ArrayList<TopReview>()
    private lateinit var adapter: TopReviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_review)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        adapter = TopReviewAdapter(reviews, this, this)
        val list = findViewById<RecyclerView>(R.id.recycler_view_reviews)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.button_write_review).setOnClickListener(this)
        findViewById<View>(R.id.button_delete_review).setOnClickListener(this)
        // Delete is offered only to a customer who has a review of this product (its id came with the bundle).
        findViewById<View>(R.id.layout_edit_review).visibility = if (getOrderId() != null) View.VISIBLE else View.GONE

        val params = HashMap<String, String>()
        getProductId()?.let { params["product_id"] = it }
        // The live data holds a plain LOADING reply until the ratings arrive.
        (reviewsViewModel.fetchRating(params) as LiveData<*>).observe(this) { reply ->
            val response = reply as? RatingResponse ?: return@observe
            updateRatingSummary(response.resbody?.averageRating ?: response.resbody?.avgRating, response.resbody?.reviewCount)
        }
        reviewsViewModel.loadReviews(params)
        // The paged list loads the next page once the rows near its end are reached (the shown rows come through the
        // live data below: the first page, then each later one).
        var paged: PagedList<TopReview>? = null
        reviewsViewModel.getPagedReviews()?.observe(this) { paged = it }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                paged?.let { if (last >= 0 && it.size > 0) it.loadAround(minOf(last, it.size - 1)) }
            }
        })
        reviewsViewModel.getReviewsLiveData().observe(this) { showReviews(it?.resbody?.reviews, true) }
        reviewsViewModel.getReviewActionLiveData().observe(this) { showReviews(it?.resbody?.reviews, false) }
    }

    private fun showReviews(page: ArrayList<TopReview>?, first: Boolean) {
        if (page == null) return
        if (first) reviews.clear()
        reviews.addAll(page)
        adapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_write_review -> if (UserSession.isLoggedIn()) {
                val params = HashMap<String, String>()
                getProductId()?.let { params["product_id"] = it }
                getSku()?.let { params["sku"] = it }
                DeliveryCheckHandler(this, params).start()
            } else {
                SugarDialogFragment.show(this, getString(R.string.title_login_to_review))
                SugarDialogFragment.setPositiveButton(LoginClickListener(this))
                SugarDialogFragment.setNegativeButton(DismissClickListener())
            }
            R.id.button_delete_review -> SugarDeleteReviewDialogFragment.show(
                this,
                object : SugarDeleteReviewDialogFragment.DeleteReviewClickListener {
                    override fun onClick(v: View) {
                        SugarDeleteReviewDialogFragment.dismissDialog()
                        DeleteReviewHandler(this@AllReviewActivity).start()
                    }
                },
                DeleteReviewDismissListener()
            )
            // A review's photo (TopReviewAdapter's strip) opens the slider of that review's photos at it.
            R.id.imageView_all_photo -> {
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.selectedImageReview, view?.getTag(R.string.tag_single_photo_review) as ImageWithReview?)
                bundle.putParcelableArrayList(Constants.Bundle.allImageReview, view?.getTag(R.string.tag_all_photos_review) as ArrayList<ImageWithReview>?)
                Navigator.openPhotoSlider(this, bundle)
            }
        }
    }

    /** The summary over the list: average (one decimal) and number of reviews. */
    fun updateRatingSummary(rating: Double?, count: Int?) {
        findViewById<TextView>(R.id.textview_average_rating).text = String.format(Locale.US, "%.1f", rating ?: 0.0)
        findViewById<RatingBar>(R.id.ratingbar_average).rating = (rating ?: 0.0).toFloat()
        findViewById<TextView>(R.id.textview_review_count).text =
            resources.getQuantityString(R.plurals.review_count, count ?: 0, count ?: 0)
    }

    fun getReviewViewModel(): ProductScreenViewModel = reviewViewModel
    fun getProduct(): Product? = intent.getParcelableExtra(Constants.Bundle.product)
    fun getVariant(): Variants? = intent.getParcelableExtra(Constants.Bundle.variant)
    fun getReview(): ReviewRequest? = intent.getParcelableExtra(Constants.Bundle.review)
    fun getSku(): String? = intent.getStringExtra("sku") ?: getVariant()?.sku
    fun getProductId(): String? = intent.getStringExtra(Constants.Bundle.product_Id) ?: getProduct()?.id?.toString()

    /** The customer's own review, which a delete removes. */
    fun getOrderId(): String? = intent.getStringExtra("review_id")
}
