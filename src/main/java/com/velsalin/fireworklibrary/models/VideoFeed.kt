/*
 * One feed page: its paging link and its list of videos.
 */
package com.velsalin.fireworklibrary.models

import com.google.gson.annotations.SerializedName

data class VideoFeed(@SerializedName("paging") val paging: Paging, @SerializedName("videos") val videos: ArrayList<Video>)
