package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.api.model.ProductUnitDto
import com.velsalin.fireworklibrary.livestream.api.model.UnitOptionDto

class ProductUnitMapper : Mapper<ProductUnitDto, ProductUnit>, ListMapper<ProductUnitDto, ProductUnit> {

    fun toOptionMap(unitOptions: List<UnitOptionDto>): LinkedHashMap<String, String> {
        val map = linkedMapOf<String, String>()
        // Keeps option order; a repeated name keeps its first position but takes the last value.
        unitOptions.forEach { map[it.name] = it.value }
        return map
    }

    /**
     * compare_at_price is always null; a missing imageUrl becomes an empty URL with null ids.
     */
    fun toProductUnit(input: ProductUnitDto) = ProductUnit(
        input.id,
        input.sku,
        input.title,
        input.price,
        null, //compare_at_price
        input.optionValue,
        input.quantity,
        input.defaultOptionValue,
        ProductImage(null, null, input.imageUrl ?: ""),
        toOptionMap(input.options)
    )

    fun toProductUnitList(input: List<ProductUnitDto>) = input.map { mapper -> toProductUnit(mapper) }

}
