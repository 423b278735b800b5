/*
 * Fetches a product screen over the network and hands the parsed response back as LiveData that is
 * filled in asynchronously. request builds the service through ApiServiceProvider, enqueues
 * getProduct with the base class headers, and returns the LiveData straight away. The callback
 * writes either the failure payload or the success payload into it. For one product type,
 * sugar_options is first re-serialised into a list of SugarOptions.
 */
package com.app.sugarcosmetics.productscreen.repository

import androidx.lifecycle.LiveData
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.network.ApiServiceProvider
import mapper.ProductTypeMapper

class ProductScreenRepository : BaseRequest<Map<String, String>, ProductScreenResponse>() {

    /**
     * The returned LiveData stays empty until the enqueued call completes, so callers must observe
     * it rather than read it immediately.
     */
    override fun request(request: Map<String, String>): LiveData<ProductScreenResponse> {
        val data = SugarNetworkLiveData<ProductScreenResponse>()

        val api = ApiServiceProvider.create(
                this,
                SugarCosmeticService::class.java
        )
        // The request map is copied into a HashMap with nullable keys and values to match the
        // service signature.
        val call = api.getProduct(headers, HashMap<String?, String?>(request))
        call.enqueue(object : SugarCallback<ProductScreenResponse>(ProductScreenResponse::class.java) {
            // The failure payload may be null, and it is published the same way as a success, so
            // observers must check it.
            override fun fail(response: ProductScreenResponse?) {
                data.value = response
            }

            override fun response(response: ProductScreenResponse?) {
                //Using here custom generic serialization in case of key sugar_options - list
                if (response != null) {
                    // The conversion only runs when sugar_type equals the mapper's code; other
                    // product types keep sugar_options as parsed.
                    if (response.resbody?.sugar_type==ProductTypeMapper.sugarTypeCode()){
                        //Using here custom generic serialization in case of key sugar_options - list
                        val converter=Gson()
                        // Round-trips sugar_options through JSON so it is stored as a list of
                        // SugarOptions whatever shape it was first parsed into.
                        val json = converter.toJson(response.resbody?.sugar_options)
                        if (json != null) {
                            val token = object : TypeToken<ArrayList<SugarOptions>>() {}
                            val mapData = converter.fromJson<Any>(json, token.type)
                            // The cast is unchecked because of generic erasure; a non-list JSON
                            // value would fail in fromJson before this point.
                            val arrSugarOptions = mapData as ArrayList<SugarOptions>

                            response.resbody?.sugar_options = arrSugarOptions
                        }
                    }
                }
                data.value = response
            }
        })
        return data
    }

    /**
     * The resource path segment this repository reports to the base request.
     */
    override fun resourcePath(): String {
        return "products"
    }
}
