/*
 * A shared, argument-free Kotlin function object that builds a new MapUserWithPhoneNoRepository on
 * each call. OtpViewModel hands it to a lazy delegate, so one repository is made on first use.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapUserWithPhoneNoRepositoryFactory extends Lambda<MapUserWithPhoneNoRepository> implements Function0<MapUserWithPhoneNoRepository> {
    public static final MapUserWithPhoneNoRepositoryFactory INSTANCE = new MapUserWithPhoneNoRepositoryFactory();

    @Override
    public final MapUserWithPhoneNoRepository invoke() {
        return new MapUserWithPhoneNoRepository();
    }

    public MapUserWithPhoneNoRepositoryFactory() {
        super(0);
    }
}
