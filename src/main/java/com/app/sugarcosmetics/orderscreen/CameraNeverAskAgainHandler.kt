/*
 * Function object that forwards a never-ask-again permission result to the activity's
 * onCameraNeverAskAgain.
 */
package com.app.sugarcosmetics.orderscreen

class CameraNeverAskAgainHandler(private val receiver: OrderDetailActivity) :
    () -> Unit {
    override fun invoke() {
        receiver.onCameraNeverAskAgain()
    }

}
