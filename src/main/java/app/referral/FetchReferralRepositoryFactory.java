/*
 * Builds a new FetchReferralRepository each time it is invoked, as a zero-argument Kotlin
 * function, so a lazy delegate can create the repository on first use; the shared instance holds
 * no state.
 */
package app.referral;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FetchReferralRepositoryFactory extends Lambda<FetchReferralRepository> implements Function0<FetchReferralRepository> {
    public static final FetchReferralRepositoryFactory instance = new FetchReferralRepositoryFactory();

    public FetchReferralRepositoryFactory() {
        super(0);
    }

    @Override
    public final FetchReferralRepository invoke() {
        return new FetchReferralRepository();
    }
}
