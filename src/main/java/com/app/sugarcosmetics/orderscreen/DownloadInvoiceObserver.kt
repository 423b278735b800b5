/*
 * Non-blocking observer for the invoice reply. On success it stores the invoice data and a file
 * name on the activity. It then either writes the file at once or asks for storage permission. It
 * also shows the download-invoice card only when the order status is exactly "DELIVERED". A failed
 * reply changes nothing.
 */
package com.app.sugarcosmetics.orderscreen

import analytics.MoengageAnalytics
import android.view.View
import androidx.cardview.widget.CardView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class DownloadInvoiceObserver(private val activity: OrderDetailActivity, httpHandler: DownloadInvoiceHttpHandler)
    : SugarNonBlockingUiNetworkObserver<OrderDownloadInvoiceResponse, RefreshTokenMainRespone>(null, activity, httpHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: OrderDownloadInvoiceResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null){
            activity.downloadPath = response.data.toString()
            // Example: order_number 1234 gives "Invoice_1234"; with no resbody the name becomes
            // "Invoice_null", and null data becomes "null" through toString.
            activity.downloadName = "Invoice_"+activity.getResbody()?.order_number
            // With the invoice in, it is written at once; without storage access, writing moves to
            // onRequestPermissionsResult once the user grants it.
            if (activity.isStoragePermissionGranted()) {
                activity.writeCache(activity.downloadPath, activity.downloadName)
                // The download is tracked only on this path, where the file is written right away.
                MoengageAnalytics.trackDownloadInvoice()
            } else {
                activity.requestPermission()
            }
            response.let {
                // A missing resbody or status compares as not equal, so the card is hidden; the
                // comparison is case-sensitive.
                if (activity.getResbody()?.order_status.equals("DELIVERED")) {
                    activity.findViewById<CardView>(R.id.card_download_invoice).visibility =  View.VISIBLE
                } else {
                    activity.findViewById<CardView>(R.id.card_download_invoice).visibility =  View.GONE
                }
            }
        }

    }

    override fun responseIsOkWithFailFromSugarServer(response: OrderDownloadInvoiceResponse?) {
        // A failed invoice lookup is silently ignored
    }
}
