/*
 * Implements () -> ViewModelStore by returning the activity's ViewModelStore on each call.
 */
package com.app.sugarcosmetics.dortarix_Test

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreFetcher(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStore = activity.viewModelStore

        return viewModelStore
    }
}
