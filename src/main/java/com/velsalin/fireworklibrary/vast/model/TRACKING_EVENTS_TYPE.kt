package com.velsalin.fireworklibrary.vast.model

/** The VAST `<Tracking event="...">` names the player reports (the enum names are the XML's). */
@Suppress("EnumEntryName")
enum class TRACKING_EVENTS_TYPE {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, resume, progress
}
