/*
 * Gives referral screens one entry point for the five referral network calls: fetching the
 * referral list, getting a referral code while logged in or not, mapping a referral, and updating
 * UPI. Each repository is created lazily on first use and then reused for the life of the
 * ViewModel. Every call still returns a new live data, so each request has its own result holder
 * and observers attached to an earlier result do not see later ones.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.referral.FetchReferralRequest;
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.entity.referral.ReferralRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReferralViewModel extends ViewModel {
    /**
     * Kotlin lazy runs the factory's invoke once, on the first getValue, and returns the same
     * repository after that; the default mode synchronizes this first creation.
     */
    public final Lazy mappingRepository = LazyKt.lazy(ReferralMappingRepositoryFactory.instance);
    public final Lazy codeRepository = LazyKt.lazy(ReferralCodeRepositoryFactory.instance);
    public final Lazy nonLoginCodeRepository = LazyKt.lazy(ReferralCodeNonLoginRepositoryFactory.instance);
    public final Lazy fetchRepository = LazyKt.lazy(FetchReferralRepositoryFactory.instance);
    public final Lazy upiRepository = LazyKt.lazy(UpdateUpiRepositoryFactory.instance);
    /**
     * Holds a message string for observers; none of the request methods here write to it.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Returns a fresh holder for each call; the result arrives later, when the callback sets it.
     */
    public final SugarNetworkLiveData<FetchReferralResponse> fetchReferrals(FetchReferralRequest fetchReferralRequest) {
        Intrinsics.checkNotNullParameter(fetchReferralRequest, "request");
        return getFetchRepository().request(fetchReferralRequest);
    }

    public final FetchReferralRepository getFetchRepository() {
        // The cast matches the type the factory creates, so this first call builds the repository
        // and later calls return the cached one.
        return (FetchReferralRepository) this.fetchRepository.getValue();
    }

    public final ReferralCodeNonLoginRepository getNonLoginCodeRepository() {
        return (ReferralCodeNonLoginRepository) this.nonLoginCodeRepository.getValue();
    }

    public final ReferralCodeRepository getCodeRepository() {
        return (ReferralCodeRepository) this.codeRepository.getValue();
    }

    /**
     * Throws NullPointerException on a null request; otherwise delegates to the logged-in code
     * repository.
     */
    public final SugarNetworkLiveData<ReferralCodeResponse> fetchReferralCode(ReferralCodeRequest codeRequest) {
        Intrinsics.checkNotNullParameter(codeRequest, "request");
        return getCodeRepository().request(codeRequest);
    }

    /**
     * Uses the non-login repository, which takes a ReferralRequest instead of a
     * ReferralCodeRequest.
     */
    public final SugarNetworkLiveData<ReferralCodeResponse> fetchReferralCodeNonLogin(ReferralRequest codeRequest) {
        Intrinsics.checkNotNullParameter(codeRequest, "request");
        return getNonLoginCodeRepository().request(codeRequest);
    }

    public final ReferralMappingRepository getMappingRepository() {
        return (ReferralMappingRepository) this.mappingRepository.getValue();
    }

    public final UpdateUpiRepository getUpiRepository() {
        return (UpdateUpiRepository) this.upiRepository.getValue();
    }

    public final MutableLiveData<String> getMessageLiveData() {
        return this.messageLiveData;
    }

    /**
     * Returns plain LiveData, not SugarNetworkLiveData, because the mapping repository posts to a
     * MutableLiveData.
     */
    public final LiveData<ReferralMappingResponse> fetchReferralMapping(ReferralMappingRequest referralListRequest) {
        Intrinsics.checkNotNullParameter(referralListRequest, "request");
        return getMappingRepository().request(referralListRequest);
    }

    /**
     * Delegates to the lazily built UPI repository; a null request throws before that repository
     * is created.
     */
    public final SugarNetworkLiveData<UpdateUpiResponse> updateUpi(UpdateUpiRequest updateUpiRequest) {
        Intrinsics.checkNotNullParameter(updateUpiRequest, "request");
        return getUpiRepository().request(updateUpiRequest);
    }
}
