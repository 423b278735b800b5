/*
 * Four content-load states, by name only; the constants carry no values.
 */
package com.velsalin.fireworklibrary.models

enum class VideoContentStatus {
    ContentLoaded,
    LoadingContentFailed,
    ContentOver,
    ContentExpired
}
