package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.livestream.data.model.Replay
import com.velsalin.fireworklibrary.models.LiveStreamStatus

/** A fetched live stream: its products keyed by id (as the stream's entity events name them). */
class LivestreamMapper(
    private val productMapper: ProductMapper,
    private val entityMapper: EntityMapper,
    private val replayMapper: ReplayMapper,
    private val insightsMapper: InsightsMapper,
) : Mapper<LivestreamDto, Livestream> {
    fun toLivestream(input: LivestreamDto) = Livestream(
        playbackUrl = input.playbackUrl,
        replay = input.replay?.let { replayMapper.toReplay(it) } ?: Replay(input.id, ""),
        id = input.id,
        status = LiveStreamStatus.fromValue(input.status),
        actionUrl = input.actionUrl,
        products = livestreamProductsOf(productMapper.toProductList(input.products)),
        entities = input.entities.map { entityMapper.toEntity(it) },
        enableChatFeature = input.enableChatFeature,
        highlightEntity = input.highlightEntity?.let { entityMapper.toEntity(it) },
        pinnedMessage = input.pinnedMessage,
        insights = input.insights?.let { insightsMapper.toInsights(it) },
    )
}

/** A live stream's (or a shared video's) products keyed by id, in the server's order. */
fun livestreamProductsOf(products: List<Product>): LinkedHashMap<String, Product> =
    LinkedHashMap(products.associateBy { it.id })
