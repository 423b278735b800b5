package loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.loyalty.LoyaltyRewardLoader
import app.loyalty.RewardLoader
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * The loyalty (Fam) rewards: a member's points, tier and rewards, and for a guest the programme as
 * the static page describes it. Each call starts its own request; the reply arrives in the
 * returned LiveData.
 */
class LoyaltyViewModel : ViewModel() {

    /** The member's rewards, for the rewards screen. */
    fun fetchRewards(): LiveData<RewardResponseBody>? = LoyaltyRewardLoader().request()

    /** The member's rewards, for the rewards tab and the account banner. */
    fun loginRewards(): LiveData<RewardResponseBody>? = RewardLoader().request()

    /** What a guest sees of the programme. */
    fun guestRewards(): LiveData<RewardResponseBody>? {
        val request = GuestRewardsRequest()
        val data = SugarNetworkLiveData<RewardResponseBody>()
        ApiServiceProvider.create(request, SugarCosmeticService::class.java)
            .getLoyaltyResponseForNonLogin(request.headers)
            .enqueue(object : SugarCallback<RewardResponseBody>(RewardResponseBody::class.java) {
                override fun response(t: RewardResponseBody?) {
                    data.value = t
                }

                override fun fail(t: RewardResponseBody?) {
                    data.value = t
                }
            })
        return data
    }

    private class GuestRewardsRequest : BaseRequest<Unit, RewardResponseBody>() {
        override fun resourcePath(): String = "loyalty"
    }
}
