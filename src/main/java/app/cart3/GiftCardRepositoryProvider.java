/*
 * Zero-argument factory that builds a new UpdateGiftCardInCartRequest on each invoke, used once
 * per CartViewModel by its lazy giftCardRepository delegate.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.UpdateGiftCardInCartRequest;

public final class GiftCardRepositoryProvider extends Lambda<UpdateGiftCardInCartRequest> implements Function0<UpdateGiftCardInCartRequest> {
    public static final GiftCardRepositoryProvider INSTANCE = new GiftCardRepositoryProvider();

    public GiftCardRepositoryProvider() {
        super(0);
    }

    @Override
    public final UpdateGiftCardInCartRequest invoke() {
        return new UpdateGiftCardInCartRequest();
    }
}
