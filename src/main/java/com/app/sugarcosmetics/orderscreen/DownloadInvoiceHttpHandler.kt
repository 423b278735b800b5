/*
 * Requests an invoice by passing the params map to the activity's viewModel.downloadInvoice. The
 * returned LiveData is observed with a DownloadInvoiceObserver; a null LiveData leaves the request
 * unobserved.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DownloadInvoiceHttpHandler(private val activity: OrderDetailActivity, private val params:Map<String,String>)
    : SugarHttpHandler(activity) {
    override fun execute() {
        val liveData: LiveData<OrderDownloadInvoiceResponse>? = activity.viewModel.downloadInvoice(params)
        liveData?.observe(activity, DownloadInvoiceObserver(activity,this))
    }
}
