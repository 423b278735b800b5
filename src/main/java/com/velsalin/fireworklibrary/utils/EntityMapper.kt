/*
 * Copies an entity DTO's id and type into the SDK's Entity, field for field.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.livestream.api.model.EntityDto

class EntityMapper : Mapper<EntityDto, Entity> {
    fun toEntity(input: EntityDto) = Entity(input.entityId, input.entityType)
}
