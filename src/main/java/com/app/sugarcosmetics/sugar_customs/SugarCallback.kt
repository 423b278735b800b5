/*
 * Adapts Retrofit callbacks into two abstract outcomes, response and fail, plus an optional
 * outOfRange hook, for response types that extend SugarResponse. onResponse branches first on the
 * HTTP code, then on the body's own statusCode for a RESULT_OK reply, and finally on its statusId,
 * so a successful transport can still end in fail. For unauthorized and error replies it builds a
 * bare SugarResponse, sets responseCode and round-trips it through Gson into cls, so subclasses
 * receive a T. Any Exception raised while handling ends in fail(null).
 */
package com.app.sugarcosmetics.sugar_customs

import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS
import com.app.sugarcosmetics.constants.Constants.ResponseStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONObject

import com.google.gson.Gson

/**
 * cls is the concrete response class Gson reads into when a synthetic response is built, because
 * the generic T is erased at runtime.
 */
abstract class SugarCallback<T : SugarResponse> constructor(private val cls: Class<T>) : Callback<T> {
    /**
     * Transport or parsing failures carry no body, so subclasses get fail(null) and must cope with
     * the null.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        t.toString()
        try {
            fail(null)
        } catch (e: Throwable) {
            fail(null)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            when (response.code()) {
                HTTP_STATUS.RESULT_OK -> {
                    // The body's statusCode wins over the HTTP code, which is used only when the
                    // body or its statusCode is null; the toString and parseInt step throws if the
                    // text is not an integer, and the catch below turns that into fail(null).
                    var statusCode =
                        Integer.parseInt((response.body()?.statusCode ?: response.code()).toString())

                    // Status codes other than 200 and 401 go to fail() with the body.
                    when (statusCode) {
                        HTTP_STATUS.RESULT_OK -> {
                            // Stamps responseCode so observers that route on it, such as
                            // SugarNonBlockingNetworkObserver, treat this body as OK.
                            response.body()?.responseCode = HTTP_STATUS.RESULT_OK
                            // statusId values other than the three below go to fail().
                            when (response.body()?.statusId) {
                                ResponseStatus.SUCCESS -> {
                                    response(response.body() as T)
                                }
                                ResponseStatus.FAILED -> {
                                    fail(response.body() as T)
                                }
                                ResponseStatus.OUT_OF_RANGE -> {
                                    // fail runs before outOfRange, so a subclass that overrides
                                    // only fail still sees the out-of-range body.
                                    fail(response.body() as T)
                                    outOfRange(response.body() as T)
                                }
                                else -> {
                                    fail(response.body())
                                }
                            }

                        }
                        HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                            // An unauthorized statusCode inside a RESULT_OK reply goes to
                            // response, not fail, as a fresh SugarResponse with only responseCode
                            // changed, serialized and read back as cls.
                            val gson = Gson()
                            val obj =
                                gson.fromJson(gson.toJson(SugarResponse().apply {
                                    this.responseCode = HTTP_STATUS.RESULT_UNAUTHORIZED
                                }), cls)
                            response(obj as T)
                        }
                        else -> {
                            fail(response.body())
                        }
                    }
                }
                // An HTTP unauthorized reply is handled the same way: response receives a
                // synthetic body marked unauthorized.
                HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    val gson = Gson()
                    val obj =
                        gson.fromJson(gson.toJson(SugarResponse().apply {
                            this.responseCode = HTTP_STATUS.RESULT_UNAUTHORIZED
                        }), cls)
                    response(obj)
                }
                // A 400 reply has no parsed body, so statusId and message are copied from the
                // error body's JSON when those keys exist; a malformed error body throws
                // JSONException, which the catch below turns into fail(null).
                400 -> {
                    val gson = Gson()
                    val obj = SugarResponse().apply {
                        this.responseCode = 400

                    }
                    if (response.errorBody() != null) {
                        val errorJson = JSONObject(response.errorBody()!!.string())
                        println("SugarCallBack: ${response.body()?.responseCode}, $errorJson, ${response.body()?.statusCode}")
                        if (errorJson.has("statusId")) {
                            obj.statusId = errorJson.getInt("statusId")
                        }
                        if (errorJson.has("message")) {
                            obj.message = errorJson.getString("message")
                        }
                    }
                    fail(gson.fromJson(gson.toJson(obj), cls))
                }
                else -> {
                    // Every other HTTP code, for example 500, reaches fail as a synthetic body
                    // with responseCode 400, so downstream code treats it like a client error.
                    val gson = Gson()
                    val obj =
                        gson.fromJson(gson.toJson(SugarResponse().apply {
                            this.responseCode = 400

                        }), cls)
                    fail(obj)
                }
            }
        } catch (e: Exception) {
            // Also reached when a subclass's response or fail throws, so fail(null) can follow a
            // response call that already ran.
            fail(null)
            e.printStackTrace()
            println()
        }
    }

    /**
     * response receives SUCCESS bodies and unauthorized results; fail receives FAILED and unknown
     * statusIds, error codes and exceptions.
     */
    abstract fun response(t: T?)
    abstract fun fail(t: T?)
    /**
     * Called only after fail, and only for an OUT_OF_RANGE statusId.
     */
    open fun outOfRange(t: T?) {}
}
