/*
 * The two outcomes of a user login: success or failure.
 */
package com.velsalin.fireworklibrary.utils

enum class UserLoginStatus {
    LoginSuccessfully,
    LoginFailed
}
