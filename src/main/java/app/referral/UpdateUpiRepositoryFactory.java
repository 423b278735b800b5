/*
 * Creates a new UpdateUpiRepository on each invoke, as a zero-argument Kotlin function used by a
 * lazy delegate.
 */
package app.referral;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateUpiRepositoryFactory extends Lambda<UpdateUpiRepository> implements Function0<UpdateUpiRepository> {
    public static final UpdateUpiRepositoryFactory instance = new UpdateUpiRepositoryFactory();

    public UpdateUpiRepositoryFactory() {
        super(0);
    }

    @Override
    public final UpdateUpiRepository invoke() {
        return new UpdateUpiRepository();
    }
}
