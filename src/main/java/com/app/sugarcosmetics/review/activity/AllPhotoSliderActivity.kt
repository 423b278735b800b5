/*
 * Shows review photos as a horizontal slider that moves one page at a time, opened at the photo
 * the caller picked, with left and right arrows that step one page. onCreate reads the photo list,
 * selected photo and title from the intent, builds the adapter and snap helper, then jumps to the
 * selected index. Two paths keep the arrows in sync: onClick sets currentPosition and calls
 * updateArrowVisibility right away, while the scroll listener recomputes visibility from the first
 * visible item as the list moves.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.base.FeatureFlags
import app.photo.adapter.PhotoSliderAdapter

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

import kotlinx.android.synthetic.main.activity_all_photo_slider.*

class AllPhotoSliderActivity : AppCompatActivity(), View.OnClickListener {

    // Target page of the last arrow tap. It can be -1 or itemCount, one step past either end, and
    // swiping does not update it.
    private var currentPosition: Int = 0

    private fun setupArrowClickListeners() {
        left.setOnClickListener(this)
        right.setOnClickListener(this)
    }

    private fun updateArrowVisibility() {
        // At the first photo there is no previous one (left hides, as the scroll listener does), at the last no next.
        if (currentPosition < 1) {
            left.visibility = View.GONE
            right.visibility = View.VISIBLE
        } else {
            // Index of the last item. The adapter is set in onCreate before the arrows get
            // listeners, so the !! below holds during clicks. With 5 photos this is 4, so a
            // currentPosition of 4 or 5 hides the right arrow.
            val recyclerViewSize = recycler_view_photo_slider.adapter?.itemCount?.minus(1)
            if (currentPosition >= recyclerViewSize!!) {
                left.visibility = View.VISIBLE
                right.visibility = View.GONE
            } else {
                // Otherwise, show both arrows
                left.visibility = View.VISIBLE
                right.visibility = View.VISIBLE
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left -> {
                // Previous page, counted from what is on screen now rather than from
                // currentPosition. From page 3 this targets 2; from page 0 it gives -1, which
                // skips the scroll and lets updateArrowVisibility hide the left arrow.
                currentPosition = (recycler_view_photo_slider.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition() - 1

                if (currentPosition >= 0) {
                    recycler_view_photo_slider.smoothScrollToPosition(currentPosition)
                }
                updateArrowVisibility()
            }
            R.id.right -> {
                // With 5 photos and page 4 visible this gives 5, which fails the bound check, so
                // nothing scrolls.
                currentPosition = (recycler_view_photo_slider.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition() + 1
                val recyclerViewSize = recycler_view_photo_slider.adapter?.itemCount

                if (recyclerViewSize != null && currentPosition < recyclerViewSize) {
                    recycler_view_photo_slider.smoothScrollToPosition(currentPosition)
                }
                updateArrowVisibility()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_photo_slider)
        val title = intent.getStringExtra(Constants.Bundle.title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (title != null) {
            toolbar_title.text = title
        }

        val selectedImageReview = intent.getStringExtra(Constants.Bundle.selectedImageReview)
        val allImageReviewImages = intent.getStringArrayListExtra(Constants.Bundle.allImageReview)
        // Null when the list extra is missing, and then no initial scroll happens below.
        val indexOfSelectedItem = allImageReviewImages?.indexOf(selectedImageReview)
        val imageWithReviewsList = FeatureFlags.imageWithReviews()
        println("imageWithReviewsSize: ${imageWithReviewsList?.size}")

        val photoSliderAdapter =
            PhotoSliderAdapter(
                allImageReviewImages, this, imageWithReviewsList
            )


        recycler_view_photo_slider.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        recycler_view_photo_slider.adapter = photoSliderAdapter
        // Snapping settles each swipe on a single photo, which keeps findFirstVisibleItemPosition
        // aligned with the page shown once scrolling stops.
        PagerSnapHelper().attachToRecyclerView(recycler_view_photo_slider)
        val sliderLayoutManager = recycler_view_photo_slider.layoutManager as LinearLayoutManager
        indexOfSelectedItem?.let {
            // Jumps without animation, so the slider opens directly at the picked photo.
            sliderLayoutManager.scrollToPosition(it)
        }
        setupArrowClickListeners()
        recycler_view_photo_slider.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recycler_view_photo_slider.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    // Hide
                    left.visibility = View.GONE
                } else {
                    left.visibility = View.VISIBLE
                }

                // Uses the intent list's size rather than the adapter's itemCount; if the list is
                // null, the right arrow stays visible.
                if (allImageReviewImages != null && layoutManager.findFirstVisibleItemPosition() == allImageReviewImages.size - 1) {
                    // Hide
                    right.visibility = View.GONE
                } else {
                    right.visibility = View.VISIBLE
                }
                super.onScrolled(recyclerView, dx, dy)
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Up closes this screen and returns to whatever launched it; other items are not
                // handled here, so false is returned.
                finish()
                return true
            }
        }
        return false
    }
}
