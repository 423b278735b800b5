/*
 * An ExpandableListView that refuses focus: both focus setters ignore the requested value and
 * always pass false to the superclass, so it cannot become focusable through them.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

class SugarExpandableListView(context: Context, attrs: AttributeSet?) :
    ExpandableListView(context, attrs) {
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }

    override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(false)
    }
}
