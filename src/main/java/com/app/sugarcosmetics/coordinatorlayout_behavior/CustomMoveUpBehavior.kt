/*
 * Keeps a view above a Snackbar in a CoordinatorLayout by following the Snackbar's offset, and
 * resets the view when the Snackbar is removed.
 */
package com.app.sugarcosmetics.coordinatorlayout_behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

class CustomMoveUpBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Example: a 150px Snackbar at translationY 0 gives -150, fully lifting the child. As it
        // slides down to 150 the value rises to 0, and min keeps it from going positive.
        val translationY = Math.min(0f, dependency.translationY - dependency.height)
        child.translationY = translationY
        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        child.translationY = 0f
    }
}
