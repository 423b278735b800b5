/*
 * Turns a live stream's insights DTO into Insights, keeping only the viewer count.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.livestream.api.model.InsightsDto
import com.velsalin.fireworklibrary.livestream.data.model.Insights

class InsightsMapper : Mapper<InsightsDto, Insights> {
    fun toInsights(input: InsightsDto) = Insights(input.viewerCount)
}
