/*
 * Copies the id, external id and URL of each image DTO into a ProductImage.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.livestream.api.model.ProductImageDto

class ProductImageMapper : Mapper<ProductImageDto, ProductImage>, ListMapper<ProductImageDto, ProductImage> {

    fun toProductImage(input: ProductImageDto) = ProductImage(
        input.imageId,
        input.imageExternalId,
        input.imageUrl
    )

    /**
     * Keeps input order, so the result has one image per DTO at the same index.
     */
    fun toProductImageList(input: List<ProductImageDto>) = input.map { mapper -> toProductImage(mapper) }

}
