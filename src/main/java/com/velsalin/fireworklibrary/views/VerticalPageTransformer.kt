/*
 * ViewPager2 transformer that passes each page and its position to applyPageTransform.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class VerticalPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        applyPageTransform(view, position)
    }
}
