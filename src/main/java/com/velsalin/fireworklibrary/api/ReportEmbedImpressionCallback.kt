package com.velsalin.fireworklibrary.api

import n30.b_2
import n30.d_2
import retrofit2.Response

/**
 * Both methods are empty, so the outcome of the call is discarded.
 */
class ReportEmbedImpressionCallback : d_2<String> {
    override fun onFailure(call: b_2<String>, t: Throwable) {
    }

    override fun onResponse(call: b_2<String>, response: Response<String>) {
    }

}
