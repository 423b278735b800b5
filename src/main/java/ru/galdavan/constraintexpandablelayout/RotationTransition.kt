/*
 * Animates a view's rotation during an androidx transition. The rotation is recorded before and
 * after the scene change under one key, and an animator is built only when the two angles differ.
 */
package ru.galdavan.constraintexpandablelayout

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class RotationTransition :
    Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values[ROTATION_PROP] = transitionValues.view.rotation
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values[ROTATION_PROP] = transitionValues.view.rotation
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // No animator is returned when the view is absent from either scene.
        if (startValues == null || endValues == null) return null
        val view = endValues.view
        val sRot = startValues.values[ROTATION_PROP] as Float
        val eRot = endValues.values[ROTATION_PROP] as Float
        return if (sRot != eRot) {
            // The view is reset to its start angle before animating, since at this point it
            // already shows the end state.
            view.rotation = sRot
            ObjectAnimator.ofFloat(view, View.ROTATION, sRot, eRot)
        } else {
            null
        }
    }

    companion object {
        private const val ROTATION_PROP = "android:rotate:rotation"
    }
}
