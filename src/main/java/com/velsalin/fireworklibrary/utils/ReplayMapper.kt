/*
 * Copies a ReplayDto's id, video URL and title into a Replay model.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.livestream.api.model.ReplayDto
import com.velsalin.fireworklibrary.livestream.data.model.Replay

class ReplayMapper : Mapper<ReplayDto, Replay> {
    fun toReplay(input: ReplayDto) = Replay(
        input.replayId,
        input.videoUrl,
        input.title
    )

}
