/*
 * Function object that forwards a camera permission denial to the activity's onCameraDenied.
 */
package com.app.sugarcosmetics.orderscreen

class CameraDeniedHandler(private val receiver: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        receiver.onCameraDenied()
    }

}
