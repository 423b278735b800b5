package com.velsalin.fireworklibrary.models

/**
 * A value that LiveData hands out once: the first reader takes it, later readers get null.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
