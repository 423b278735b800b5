/*
 * Declares no members beyond those inherited from SugarRequest.
 */
package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarRequest

class LoyaltyRequest : SugarRequest()
