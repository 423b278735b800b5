package com.velsalin.fireworklibrary.vast.model

/**
 * The tracking pixels of a VAST file: the URLs of each event, and the `progress` URLs by their
 * offset in milliseconds ([htOffsetDurations], e.g. offset "00:00:05.000" -> 5000).
 */
class VASTModel(
    private val trackingUrls: Map<TRACKING_EVENTS_TYPE, List<String>>,
    val htOffsetDurations: Map<Long, String>,
) {
    fun getTrackingUrls(): Map<TRACKING_EVENTS_TYPE, List<String>> = trackingUrls

    /** A file with no pixel at all tracks nothing. */
    fun validate(): Boolean = trackingUrls.isNotEmpty() || htOffsetDurations.isNotEmpty()
}
