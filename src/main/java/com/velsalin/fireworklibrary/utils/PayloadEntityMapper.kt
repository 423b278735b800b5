/*
 * Builds an Entity from the "entity_id" and "entity_type" string values of a payload map. Each
 * cast throws on a missing key or a non-string value.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Entity

class PayloadEntityMapper : Mapper<Map<String, Any>, Entity> {

    fun toEntity(input: Map<String, Any>): Entity {
        return Entity(
            entityId = input["entity_id"] as String,
            type = input["entity_type"] as String
        )

    }

}
