/*
 * Shows review photos in a horizontal pager that snaps to one image at a time, with left and right
 * arrows and a back button. onCreate reads a title, the tapped image and the full image list from
 * intent extras, then opens the pager at the tapped image. Both arrows move one step from the
 * first visible position. A scroll listener hides whichever arrow has no image beyond it.
 */
package com.app.sugarcosmetics.review.activity

import app.photo.adapter.ImageSliderAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.ImageWithReview

/**
 * The activity is its own click listener, so one onClick handles both arrows by checking the view
 * id.
 */
class PhotoSliderActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Must run after setContentView, since it looks up the arrow views in the inflated layout.
     */
    fun setArrowClickListeners() {
        findViewById<ImageView>(R.id.left).setOnClickListener(this)
        findViewById<ImageView>(R.id.right).setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Left arrow example: at position 3 it smoothly scrolls to 2.
            com.app.sugarcosmetics.R.id.left -> {
                findViewById<RecyclerView>(R.id.recycler_view_review).also {
                    val index =
                        (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
                    // The first visible position minus one; a negative result is skipped, so no scroll is attempted.
                    if (index >= 0) {
                        it.smoothScrollToPosition(index)
                    }
                }

            }

            com.app.sugarcosmetics.R.id.right -> {
                val recycler_view_review = findViewById<RecyclerView>(R.id.recycler_view_review)
                val layoutManager = recycler_view_review.layoutManager as LinearLayoutManager
                // With 5 items at position 3, index 4 is below 5 and scrolls; at position 4, index
                // 5 is skipped. With no adapter set, nothing runs.
                val index = layoutManager.findFirstVisibleItemPosition() + 1
                recycler_view_review.adapter?.itemCount?.let { itemCount ->
                    if (index < itemCount) {
                        recycler_view_review.smoothScrollToPosition(index)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_slider)
        val title = intent.getStringExtra(Constants.Bundle.title)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The toolbar's built-in title is hidden, and the toolbar_title text view shows the title
        // instead; without the extra, that view keeps its layout text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title?.let {
            findViewById<TextView>(R.id.toolbar_title).text = it
        }

        val selectedImageReview = intent.getParcelableExtra<ImageWithReview>(Constants.Bundle.selectedImageReview)
        val allImageReview = intent.getParcelableArrayListExtra<ImageWithReview>(Constants.Bundle.allImageReview)
        // Found by equality against the list items; null when the list extra is missing, which
        // skips the initial scroll.
        val selectedImagePosition = allImageReview?.indexOf(selectedImageReview)
        val imageSliderAdapter = ImageSliderAdapter(allImageReview, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_review)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = imageSliderAdapter
        // Snapping settles every swipe on one whole image, so the first visible position is the
        // image being shown, which the arrows and the scroll listener rely on.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // Jumps without animation, so the pager opens directly on the tapped image.
        selectedImagePosition?.let {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(it)
        }
        setArrowClickListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Only forwards to super and adds no behaviour.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Hide the arrow that points past either end of the list
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Looks the pager up again by id instead of using the recyclerView parameter,
                // which refers to the same view.
                val recyclerViewReview = findViewById<RecyclerView>(R.id.recycler_view_review)
                val layoutManager = recyclerViewReview.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    findViewById<ImageView>(R.id.left).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.left).visibility = View.VISIBLE
                }
                // When the list extra is missing, the right arrow always stays visible; with 5
                // images it hides only when the first visible position is 4.
                if (allImageReview != null && layoutManager.findFirstVisibleItemPosition() == allImageReview.size - 1) {
                    findViewById<ImageView>(R.id.right).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the activity; other items return false so normal menu handling
        // continues.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else false

    }
}
