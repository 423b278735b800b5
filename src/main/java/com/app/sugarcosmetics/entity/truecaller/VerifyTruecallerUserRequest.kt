/*
 * Request body, sent as a SugarRequest, holding a Truecaller user's profile fields together with
 * the payload, signature, signature algorithm, nonce and timestamp; every property is nullable and
 * defaults to null.
 */
package com.app.sugarcosmetics.entity.truecaller

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class VerifyTruecallerUserRequest(
    var avatarUrl: String? = null,
    var countryCode: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var gender: String? = null,
    var isAmbassador: Boolean? = null,
    var isSimChanged: Boolean? = null,
    var isTrueName: Boolean? = null,
    var lastName: String? = null,
    var payload: String? = null,
    var phoneNumber: String? = null,
    var requestNonce: String? = null,
    var signature: String? = null,
    var signatureAlgorithm: String? = null,
    var userLocale: String? = null,
    var verificationTimestamp: Long? = null
) : SugarRequest()
