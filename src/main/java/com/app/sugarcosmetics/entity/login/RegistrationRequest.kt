/*
 * Carries email, social_id, first and last name, image_url, login_type and phone as a
 * SugarRequest; every field is nullable and defaults to null.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class RegistrationRequest(
    var email: String? = null,
    var social_id: String? = null,
    var first_name: String? = null,
    var image_url: String? = null,
    var last_name: String? = null,
    var login_type: String? = null,
    var phone: String? = null
) : SugarRequest()
