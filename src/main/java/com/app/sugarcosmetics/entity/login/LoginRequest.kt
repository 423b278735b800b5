/*
 * Carries an email and password as a SugarRequest body.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class LoginRequest(
    var email: String? = null,
    var password: String? = null
) : SugarRequest()
