/*
 * Converts a ProductDto into a Product. It maps the units, stamps each unit with the DTO's
 * selected option, then builds two lookups. One maps each concatenated combination of option
 * values to a unit's index. The other maps each option name to its distinct values in first-seen
 * order.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.api.model.ProductDto

class ProductMapper(private val imageMapper: ProductImageMapper, private val unitMapper: ProductUnitMapper) :
    Mapper<ProductDto, Product>, ListMapper<ProductDto, Product> {

    // Get a mapping of Option Values -> Index of Unit
    // Used for more easily mapping from selected option to unit
    fun collectOptionMaps(
        options: List<String>,
        productUnits: List<ProductUnit>
    ): Pair<HashMap<String, Int>, HashMap<String, LinkedHashSet<String>>>{
        // Incremented once per unit, including units that lack some options, so the stored index
        // equals the unit's position in productUnits.
        var index = 0

        val productOptionVariantsMap: HashMap<String, LinkedHashSet<String>> = hashMapOf()
        val productOptionCombinationMap: HashMap<String, Int> = hashMapOf()

        productUnits.forEach { productUnit ->
            with(StringBuffer()) {
                options.forEach { option ->
                    val optionValue = productUnit.options?.get(option) ?: return@forEach

                    this.append(optionValue)

                    val currentSet = productOptionVariantsMap.getOrPut(option) { linkedSetOf() }

                    currentSet.add(optionValue)

                    productOptionVariantsMap[option] = currentSet

                }

                val keyOption = this.toString()

                // Values are concatenated without a separator, and a later unit with the same key
                // overwrites the earlier index.
                productOptionCombinationMap[keyOption] = index++
            }
        }

        return Pair(productOptionCombinationMap, productOptionVariantsMap)

    }

    fun applyDtoToUnits(units: List<ProductUnit>, dto: ProductDto){
        units.forEach { unit ->
            // Don't compare when the selected option is null
            val resolvedValue = dto.selectedOption?.let { Util.findOptionValue(unit.optionValue, it) ?: unit.defaultOptionValue }

            unit.resolvedOptionValue = resolvedValue
            unit.selectedOption = dto.selectedOption
        }
    }

    fun toProduct(input: ProductDto): Product {
        val units = unitMapper.toProductUnitList(input.units)

        applyDtoToUnits(units, input)

        // The option maps are built from the freshly mapped units, so indexes in
        // optionUnitsHashMap point into the same units list stored on the Product.
        val (maps, variantsMap) = collectOptionMaps(input.options, units)

        return Product(
            // Product fields
            id = input.id,
            externalId = input.sku,
            name = input.name ?: "",
            description = input.description,
            simplifiedOptions = input.options,
            // Units
            units = units,
            images = imageMapper.toProductImageList(input.images),
            // Maps
            options = variantsMap,
            optionUnitsHashMap = maps
        )

    }

    /**
     * Maps each DTO independently, preserving order.
     */
    fun toProductList(input: List<ProductDto>): List<Product> = input.map { mapper -> toProduct(mapper) }

}
