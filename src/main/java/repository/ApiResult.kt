package repository

/**
 * The outcome of one REST call: the reply's body, or a message that says what went wrong.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()

    data class Failure(val message: String?) : ApiResult<Nothing>()
}
