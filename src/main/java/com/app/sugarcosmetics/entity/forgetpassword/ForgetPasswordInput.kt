/*
 * Request body with one nullable phone_no, null unless passed in.
 */
package com.app.sugarcosmetics.entity.forgetpassword

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ForgetPasswordInput(
    var phone_no: String? = null
) : SugarRequest()
