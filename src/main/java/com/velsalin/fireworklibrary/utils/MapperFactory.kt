/*
 * Holds one shared instance of each mapper, created lazily on first access. The product and
 * livestream mappers get the same image, unit, entity, replay and insights instances that this
 * object exposes.
 */
package com.velsalin.fireworklibrary.utils

object MapperFactory {

    val messageMapper by lazy { MessageMapper() }
    val unitMapper by lazy { ProductUnitMapper() }
    val imageMapper by lazy { ProductImageMapper() }
    val productMapper by lazy { ProductMapper(imageMapper,unitMapper) }
    val entityMapper by lazy { EntityMapper() }
    val replayMapper by lazy { ReplayMapper() }
    val insightsMapper by lazy { InsightsMapper() }
    /**
     * Reading this property also creates productMapper, entityMapper, replayMapper and
     * insightsMapper if they have not been built yet.
     */
    val livestreamMapper by lazy { LivestreamMapper(productMapper, entityMapper, replayMapper, insightsMapper) }
    val pinnedMessageMapper by lazy { PinnedMessageMapper() }
    val payloadEntityMapper by lazy { PayloadEntityMapper() }
}
