package repository

import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base of the repositories that wrap the shop's REST service.
 */
abstract class BaseRepository {

    /**
     * Runs one call: a 2xx reply gives its body, any other reply its error text (or its status line), and a thrown
     * exception, other than cancellation, its description.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> =
        try {
            val response = call()
            if (response.isSuccessful) ApiResult.Success(response.body())
            else ApiResult.Failure(response.errorBody()?.string() ?: "${response.code()} ${response.message()}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Failure(e.toString())
        }
}
