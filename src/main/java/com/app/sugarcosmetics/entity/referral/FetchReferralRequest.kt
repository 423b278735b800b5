/*
 * Referral fetch request type that adds no fields beyond SugarRequest.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

class FetchReferralRequest : SugarRequest()
