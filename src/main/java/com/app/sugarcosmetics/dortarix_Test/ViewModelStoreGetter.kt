/*
 * Works the same as ViewModelStoreFetcher: each invocation returns the activity's ViewModelStore,
 * read fresh rather than stored.
 */
package com.app.sugarcosmetics.dortarix_Test

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStore = activity.viewModelStore

        return viewModelStore
    }
}
