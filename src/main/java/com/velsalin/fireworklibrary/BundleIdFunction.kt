/*
 * Returns the host app's package name as the bundle id on each call.
 */
package com.velsalin.fireworklibrary

internal object BundleIdFunction : () -> String {
    override fun invoke(): String {
        return FwSDK.applicationContext.packageName.toString()
    }
}
