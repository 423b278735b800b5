/*
 * A ConstraintLayout lifted above a Snackbar by CustomMoveUpBehavior when placed in a
 * CoordinatorLayout. Its only constructor takes attrs, so it is built by inflation.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior

@CoordinatorLayout.DefaultBehavior(CustomMoveUpBehavior::class)
class SugarCordinatorBehaviorConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs)
