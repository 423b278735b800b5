/*
 * Creates a new ReferralCodeNonLoginRepository on each invoke, as a zero-argument Kotlin function,
 * so a lazy delegate can defer building it until first use.
 */
package app.referral;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferralCodeNonLoginRepositoryFactory extends Lambda<ReferralCodeNonLoginRepository> implements Function0<ReferralCodeNonLoginRepository> {
    public static final ReferralCodeNonLoginRepositoryFactory instance = new ReferralCodeNonLoginRepositoryFactory();

    public ReferralCodeNonLoginRepositoryFactory() {
        super(0);
    }

    @Override
    public final ReferralCodeNonLoginRepository invoke() {
        return new ReferralCodeNonLoginRepository();
    }
}
