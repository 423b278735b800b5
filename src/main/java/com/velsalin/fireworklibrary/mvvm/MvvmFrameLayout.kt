package com.velsalin.fireworklibrary.mvvm

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A FrameLayout with a view model that follows the lifecycle of the screen it sits in: while it is
 * attached, each start of that lifecycle calls [onLifecycleStart] (also right away when the screen
 * has already started).
 */
abstract class MvvmFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    abstract val viewModel: Any?

    private var observedOwner: LifecycleOwner? = null
    private val startObserver = LifecycleEventObserver { owner, event ->
        if (event == Lifecycle.Event.ON_START) onLifecycleStart(owner)
    }

    open fun onLifecycleStart(lifecycleOwner: LifecycleOwner) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var ctx: Context? = context
        while (ctx != null && ctx !is LifecycleOwner) ctx = (ctx as? ContextWrapper)?.baseContext
        (ctx as? LifecycleOwner)?.let {
            observedOwner = it
            it.lifecycle.addObserver(startObserver)
        }
    }

    override fun onDetachedFromWindow() {
        observedOwner?.lifecycle?.removeObserver(startObserver)
        observedOwner = null
        super.onDetachedFromWindow()
    }
}
