/*
 * A shared, argument-free Kotlin function object that builds a new MapUserWithPhoneNoV2Repository
 * on each call. OtpViewModel uses it as the initializer of a lazy delegate.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapUserWithPhoneNoV2RepositoryFactory extends Lambda<MapUserWithPhoneNoV2Repository> implements Function0<MapUserWithPhoneNoV2Repository> {
    public static final MapUserWithPhoneNoV2RepositoryFactory INSTANCE = new MapUserWithPhoneNoV2RepositoryFactory();

    @Override
    public final MapUserWithPhoneNoV2Repository invoke() {
        return new MapUserWithPhoneNoV2Repository();
    }

    public MapUserWithPhoneNoV2RepositoryFactory() {
        super(0);
    }
}
