/*
 * Shows emoji as a grid of text cells; each call to setData installs a fresh adapter over the
 * given list, which replaces every cell.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

/** The live chat's emoji panel: one cell per emoji of [setData]; a tap reports its position. */
class EmojiGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    fun setData(emojis: List<String>) {
        adapter = object : BaseAdapter() {
            override fun getCount() = emojis.size
            override fun getItem(position: Int) = emojis[position]
            override fun getItemId(position: Int) = position.toLong()
            // Reuses a recycled TextView when the grid offers one; only new cells get the centring
            // and the 24sp size, and every cell gets its emoji text.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
                ((convertView as? TextView) ?: TextView(context).apply {
                    gravity = Gravity.CENTER
                    textSize = 24f
                }).apply { text = emojis[position] }
        }
    }
}
