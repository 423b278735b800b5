/*
 * Creates a new ReferralCodeRepository on each invoke, as a zero-argument Kotlin function, so a
 * lazy delegate can build it on first use.
 */
package app.referral;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferralCodeRepositoryFactory extends Lambda<ReferralCodeRepository> implements Function0<ReferralCodeRepository> {
    public static final ReferralCodeRepositoryFactory instance = new ReferralCodeRepositoryFactory();

    public ReferralCodeRepositoryFactory() {
        super(0);
    }

    @Override
    public final ReferralCodeRepository invoke() {
        return new ReferralCodeRepository();
    }
}
