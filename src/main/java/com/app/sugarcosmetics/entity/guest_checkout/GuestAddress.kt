/*
 * Request body extending SugarRequest with a guest's name, address parts and zip; it keeps two
 * email fields (email and customer_email) and two phone fields (phone and mobile_no), each set
 * independently.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class GuestAddress(
    var userId: String? = null,
    var name: String? = null,
    var address1: String? = null,
    var email: String? = null,
    var customer_email: String? = null,
    var province: String? = null,
    var city: String? = null,
    var gstin: String? = null,
    var district: String? = null,
    var locality: String? = null,
    var zip: String? = null,
    var phone: String? = null,
    var mobile_no: String? = null
) : SugarRequest()
