/*
 * Response type holding one Resbody, other fields inherited from SugarResponse.
 */
package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CollectionSubCategory(
    val resbody: Resbody
) : SugarResponse(){
}
