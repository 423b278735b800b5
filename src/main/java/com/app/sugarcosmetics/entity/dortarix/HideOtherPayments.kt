/*
 * Visibility flags for payment options; a default instance hides every option.
 */
package com.app.sugarcosmetics.entity.dortarix

data class HideOtherPayments(
    var hideVPA: Boolean = true,
    var hideCard: Boolean = true,
    var hideWallet: Boolean = true,
    var hidePaylater: Boolean = true,
    var hideCOD: Boolean = true)
