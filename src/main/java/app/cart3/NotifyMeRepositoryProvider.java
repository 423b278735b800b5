/*
 * Builds a new NotifyProductResource on each invoke, serving as the initializer of HomeViewModel's
 * lazy notifyMeRepository delegate used by requestNotifyMe.
 */
package app.cart3;

import app.collection.NotifyProductResource;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NotifyMeRepositoryProvider extends Lambda<NotifyProductResource> implements Function0<NotifyProductResource> {
    public static final NotifyMeRepositoryProvider INSTANCE = new NotifyMeRepositoryProvider();

    public NotifyMeRepositoryProvider() {
        super(0);
    }

    @Override
    public final NotifyProductResource invoke() {
        return new NotifyProductResource();
    }
}
