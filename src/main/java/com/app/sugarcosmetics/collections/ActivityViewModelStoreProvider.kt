/*
 * Returns the activity's ViewModelStore, read on each invocation, so building the provider does
 * not touch the store.
 */
package com.app.sugarcosmetics.collections

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
