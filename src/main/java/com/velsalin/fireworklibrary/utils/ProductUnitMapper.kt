/*
 * Converts unit DTOs into ProductUnit objects. Their option lists become an ordered name-to-value
 * map. formattedPrice and url start null and position starts at -1. The image is rebuilt from the
 * unit's imageUrl alone.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.api.model.ProductUnitDto
import com.velsalin.fireworklibrary.livestream.api.model.UnitOptionDto

class ProductUnitMapper : Mapper<ProductUnitDto, ProductUnit>, ListMapper<ProductUnitDto, ProductUnit> {

    fun toOptionMap(unitOptions: List<UnitOptionDto>): LinkedHashMap<String, String> {
        val map = linkedMapOf<String, String>()
        // A repeated option name keeps its first insertion position but takes the last value,
        // since LinkedHashMap keeps key order on overwrite.
        unitOptions.forEach { map[it.name] = it.value }
        return map
    }

    /**
     * A missing imageUrl becomes an empty URL with null ids.
     */
    fun toProductUnit(input: ProductUnitDto) = ProductUnit(
        id = input.id,
        externalId = input.sku,
        name = input.title,
        price = input.price,
        currencyCode = input.currency,
        formattedPrice = null,
        position = -1,
        url = null,
        image = ProductImage(null, null, input.imageUrl ?: ""),
        options = toOptionMap(input.options),
        optionValue = input.optionValue,
        defaultOptionValue = input.defaultOptionValue
    )

    /**
     * Output order matches input, which ProductMapper relies on for its unit indexes.
     */
    fun toProductUnitList(input: List<ProductUnitDto>) = input.map { mapper -> toProductUnit(mapper) }

}
