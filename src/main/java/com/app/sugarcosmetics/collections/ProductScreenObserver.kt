/*
 * Turns a fetched product into a virtual try-on launch from the collection screen. On success it
 * stores the product and the selected variant on the activity, then branches on camera permission.
 * It either opens the try-on activity, shows the permission sheet, or requests the permission. The
 * first two paths also log a try-on click event built from the collection Result.
 */
package com.app.sugarcosmetics.collections

import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.virtualTryOn_MakeupAR.VTOShadesMakeupARActivity
import session.UserSession
import analytics.AnalyticsTracker3

class ProductScreenObserver(
    private val activity: CollectionActivityV2,
    productScreenHttpHandler: ProductScreenHttpHandler,
    private val result: Result?
) : SugarBlockingUiNetworkObserver<ProductScreenResponse?, RefreshTokenMainRespone?>(
    activity,
    productScreenHttpHandler,
    "CollectionPage_GetProduct"
) {
    override fun responseIsOkWithSuccessFromSugarServer(response: ProductScreenResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        activity.product = response?.resbody
        // Picks the first variant whose isSelected is exactly true; a null flag counts as not
        // selected, and when nothing matches, selectedVariant stays null.
        val selectedVariant = response?.resbody?.variants?.firstOrNull { it.isSelected == true }
        // With no selected variant this stores the text "null", and that text is then sent to the
        // try-on screen.
        activity.selectedVariant = selectedVariant?.id.toString()


        // When checkCameraPermission() returns true, the code logs the event and opens the try-on
        // screen straight away.
        if (activity.checkCameraPermission()) {
            AnalyticsTracker3.virtualTryOnClicked(
                "Collection Screen",
                UserSession.currentUser() != null,
                result?.product_json?.title,
                selectedVariant?.title,
                result?.id.toString(),
                result?.product_json?.sugar_type.toString(),
                true,
                "Collection Screen"
            )
            val intent = Intent(activity, VTOShadesMakeupARActivity::class.java)
            // The try-on screen receives the variant id string as an extra and the full product as
            // a Parcelable in a bundle.
            intent.putExtra("selectedVariant", activity.selectedVariant)

            val bundle = Bundle()
            bundle.putParcelable("product", response?.resbody)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else if (!activity.cameraPermissionGranted) {
            // Here checkCameraPermission() was false and cameraPermissionGranted is false: the
            // code logs the same event, then shows the permission sheet instead of opening the
            // screen.
            AnalyticsTracker3.virtualTryOnClicked(
                "Collection Screen",
                UserSession.currentUser() != null,
                result?.product_json?.title,
                selectedVariant?.title,
                result?.id.toString(),
                result?.product_json?.sugar_type.toString(),
                true,
                "Collection Screen"
            )
            activity.showCameraPermissionSheet()
        } else {
            // This is the remaining case, where checkCameraPermission() is false but
            // cameraPermissionGranted is true; it only launches the permission request and logs
            // nothing.
            activity.permissionLauncher.launch(activity.cameraPermissions)
        }
    }
}
