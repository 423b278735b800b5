/*
 * Retrofit callback for string responses that does nothing on success or failure.
 */
package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportEmbedImpressionCallback : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
    }

}
