/*
 * Forwards each call to the wrapped block and returns whatever ViewModelStoreOwner it produces.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

public class ViewModelStoreOwnerLambda(private val block: () -> ViewModelStoreOwner)   : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke()= block()


}
