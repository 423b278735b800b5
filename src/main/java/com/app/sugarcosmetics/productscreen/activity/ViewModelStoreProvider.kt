/*
 * Wraps an activity as a no-argument function that returns that activity's ViewModelStore on every
 * call.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    operator override fun invoke(): ViewModelStore {
        return this.activity.getViewModelStore()
    }
}
