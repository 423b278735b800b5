/*
 * Reports a cart update as loading, or as a success or error that names the unit concerned.
 */
package com.velsalin.fireworklibrary.baya

sealed class UpdateCartStatus {
    data class Success(val message: String?, val unitId: String): UpdateCartStatus()
    object Loading: UpdateCartStatus()
    data class Error(val errorMessage: String?, val unitId: String): UpdateCartStatus()
}
