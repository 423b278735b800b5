/*
 * Shows the fragment's progress bar and asks the video view model to fetch data for the fragment's
 * product id. Unlike the other handlers, it registers no observer itself.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R.id as ResourceIds
import com.app.sugarcosmetics.R.id as ViewIds

class VideoCarouselHttpHandler(
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarHttpHandler(
    activity as ProductScreenActivity, ResourceIds.root
) {

    override fun execute() {
        fragment.requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        // If productId() returns null, toString sends the string "null".
        fragment.videoViewModel().fetchProduct(fragment.productId().toString())
    }
}
