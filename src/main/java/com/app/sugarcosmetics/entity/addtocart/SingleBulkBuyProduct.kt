/*
 * Request body extending SugarRequest that adds a collection_id to the product ids and quantity;
 * is_gwp defaults to 0.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class SingleBulkBuyProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var sugar_product_type: Int? = null,
    var collection_id: Long? = null,
    var is_gwp: Int? = 0
) : SugarRequest()
