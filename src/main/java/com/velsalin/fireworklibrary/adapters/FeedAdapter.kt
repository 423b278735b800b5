/*
 * Base RecyclerView list adapter for feed items, which are diffed with the given callback whenever
 * a list is submitted. When it is attached to a RecyclerView, it keeps that view and reads the
 * line counts and corner radius from the view model's text and image styles. Subclasses read these
 * through the public getters. The shared thumbnail click handler forwards a view's Int tag to the
 * event handler as an onItemVisible call.
 */
package com.velsalin.fireworklibrary.adapters

import android.content.res.TypedArray
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.utils.Util
import com.velsalin.fireworklibrary.views.FeedViewModel
import com.velsalin.fireworklibrary.views.OnItemClickedListener

abstract class FeedAdapter<T : Any> internal constructor(
    private val eventHandler: OnItemClickedListener,
    private val viewModel: FeedViewModel<T>,
    private val embedInstance: EmbedInstance,
    diffUtil: DiffUtil.ItemCallback<T>
) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {
    /**
     * Stays 0 until a style read in onAttachedToRecyclerView supplies a value.
     */
    var radius = 0F
        private set
    var lines = 2
        private set
    var maxLines = 2
        private set
    private var textSize = 0
    /**
     * The setter is exposed to Java under the name feedOverValue.
     */
    @set:JvmName("feedOverValue")
    var feedOver = false
    /**
     * Set only in onAttachedToRecyclerView; reading it before the adapter is attached throws.
     */
    lateinit var recyclerView: RecyclerView
    fun getItemAt(i: Int): T = getItem(i)

    /** Shows [items], the feed's whole list so far (null clears it while an expired feed restarts). */
    fun appendItems(items: List<T>?) = submitList(items)

    val thumbnailClickedHandler by lazy {
        View.OnClickListener { view ->
            view?.tag?.let {
                // A view with no tag is ignored, and a tag that is not an Int makes the cast
                // throw.
                eventHandler.onItemVisible(it as Int)
            }
        }
    }

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        textSize = recyclerView.context.resources.getDimensionPixelSize(R.dimen.fw_font_size_14)
        // obtain attributes
        val attrs = intArrayOf(
            android.R.attr.textColor, android.R.attr.textSize, android.R.attr.lines,
            R.attr.maxLines, android.R.attr.gravity
        )
        val radiusAttrs = intArrayOf(
            android.R.attr.radius,
            android.R.attr.bottomLeftRadius, android.R.attr.bottomRightRadius,
            android.R.attr.topLeftRadius, android.R.attr.topRightRadius
        )
        // obtainStyledAttributes returns values in the order of the attribute array, so each value
        // below is looked up with indexOf on that same array.
        val ta: TypedArray? =
            recyclerView.context?.obtainStyledAttributes(viewModel.textStyle, attrs)
        val ima: TypedArray? =
            recyclerView.context?.obtainStyledAttributes(viewModel.imageStyle, radiusAttrs)
        try {
            lines = ta?.getInt(attrs.indexOf(android.R.attr.lines), lines) ?: lines
            // Falls back to the lines value just read, so a style with lines=3 and no maxLines
            // gives maxLines 3.
            maxLines = ta?.getInt(attrs.indexOf(R.attr.maxLines), lines) ?: lines
            // radius so all corners have same value
            radius = ima?.getDimension(radiusAttrs.indexOf(android.R.attr.radius), radius) ?: radius
        } catch (ex: Exception) {
            Util.log("e", "ErrorLog", ex.toString(), false)
        } finally {
            // Recycled in finally so both arrays are returned even when a read throws.
            ta?.recycle()
            ima?.recycle()
        }
    }

}
