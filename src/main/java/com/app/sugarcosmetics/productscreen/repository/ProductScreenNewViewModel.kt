/*
 * Loads a video carousel for a product screen and exposes the result through LiveData for the UI
 * to observe. fetchProduct starts a coroutine in the ViewModel scope, calls the repository, then
 * publishes the carousel body, status code, error body and loading flag. All values are posted, so
 * the call can finish on any thread.
 */
package com.app.sugarcosmetics.productscreen.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.VideoCarouselRepository
import com.app.sugarcosmetics.entity.product.VideoCarousel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ProductScreenNewViewModel(
        private val repository: VideoCarouselRepository,
): ViewModel() {
    private val statusCode = MutableLiveData<Int>()
    private val responseBody = MutableLiveData<ResponseBody>()
    private val carousel = MutableLiveData<VideoCarousel>()
    private val loading = MutableLiveData<Boolean>()

    fun getResponseBody(): LiveData<ResponseBody> {
        return responseBody
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getCarousel(): LiveData<VideoCarousel> {
        return carousel
    }

    /**
     * Returns the launched Job, so a caller can cancel or join it; each call starts an independent
     * request.
     */
    fun fetchProduct(request:String): Job = viewModelScope.launch {
        // The repository is written against the service's suspend call, taking the continuation itself.
        val response = try {
            suspendCoroutineUninterceptedOrReturn<Response<VideoCarousel>> {
                repository.fetchVideoCarousel(request, it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            getLoading().postValue(false)
            return@launch
        }
        // body() is null for a non-2xx response, so observers can receive null here alongside the
        // error body.
        carousel.postValue(response.body())
        statusCode.postValue(response.code())
        // Loading is cleared on both paths. The error body is only published when the call did not succeed.
        if (response.isSuccessful){
            getLoading().postValue(false)
        }else{
            responseBody.postValue(response.errorBody())
            getLoading().postValue(false)
        }
    }

}
