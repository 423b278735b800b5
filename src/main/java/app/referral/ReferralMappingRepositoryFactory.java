/*
 * Creates a new ReferralMappingRepository on each invoke, as a zero-argument Kotlin function, so a
 * lazy delegate can build it on first use.
 */
package app.referral;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferralMappingRepositoryFactory extends Lambda<ReferralMappingRepository> implements Function0<ReferralMappingRepository> {
    public static final ReferralMappingRepositoryFactory instance = new ReferralMappingRepositoryFactory();

    public ReferralMappingRepositoryFactory() {
        super(0);
    }

    @Override
    public final ReferralMappingRepository invoke() {
        return new ReferralMappingRepository();
    }
}
