/*
 * Returns the activity's viewModelStore on each invoke, as a function object for code that expects
 * a store producer.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }


}
