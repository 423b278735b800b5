/*
 * Request naming a user id and the id of the video to like.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class VideoAddLikeRequest(
    var userId: String? = null,
    var videoId: String? = null
) : SugarRequest()
