package com.velsalin.fireworklibrary.models

import com.google.gson.annotations.SerializedName

/** The URL of the next page of a feed; empty at the end. */
data class Paging(@SerializedName("next") val next: String?)
