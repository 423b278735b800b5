/*
 * Built with one VtoApplier.ReshapeEffectIdCallback. It pairs with ReshapeListConsumer, which
 * holds the same callback type for the success path, so a subscription needs one of each built
 * over the same callback.
 */
package com.renvivel.perfectlib;

/**
 * Error consumer that passes each Throwable, with the captured callback, to
 * PhotoMakeupInternal.onReshapeEffectIdsError.
 */
public final class ReshapeEffectIdErrorConsumer implements io.reactivex.functions.Consumer
{
  public final VtoApplier.ReshapeEffectIdCallback callback;

  public ReshapeEffectIdErrorConsumer(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    return new ReshapeEffectIdErrorConsumer(callback);
  }

  @Override
  public final void accept(final Object o)
  {
    // Input that is not a Throwable fails at the cast with ClassCastException before the callback
    // is reached.
    PhotoMakeupInternal.onGetReshapeEffectIdsError(callback, ((Throwable) o));
  }
}
