/*
 * Starts the rating request for a product page: execute fetches ratings with the given params and
 * feeds the result to a RatingCountsObserver, with the fragment's progress bar as loading view.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.R

class RatingCountsHttpHandler(private val fragment: ProductFragment, private val params: Map<String, String>,  activity: FragmentActivity?) : SugarHttpHandler(activity as Context,containerViewId = R.id.root) {


    override fun execute() {
            val responseObserver = fragment.reviewViewModel().fetchRating(params)
            // A null from fetchRating attaches no observer.
            responseObserver?.observe(
                fragment.viewLifecycleOwner
                , RatingCountsObserver(this,fragment,fragment.view?.findViewById<View>(com.app.sugarcosmetics.R.id.progressBar),fragment.activity))
    }

    }
