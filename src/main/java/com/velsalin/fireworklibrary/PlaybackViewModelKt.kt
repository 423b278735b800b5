/*
 * Sets a view's selected state from a boolean.
 */
package com.velsalin.fireworklibrary

import android.view.View

internal fun setViewSelected(v: View, value: Boolean) {
    v.isSelected = value
}
