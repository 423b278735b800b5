/*
 * An AppCompatButton that gets CustomMoveUpBehavior by default inside a CoordinatorLayout, so it
 * rises with a Snackbar. The constructors only pass their arguments to the base class.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior

@CoordinatorLayout.DefaultBehavior(CustomMoveUpBehavior::class)
class SugarCordinatorBehaviorButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
