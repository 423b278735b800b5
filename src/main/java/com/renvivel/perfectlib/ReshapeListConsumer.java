/*
 * Success half of a reshape effect-ID subscription. It is paired with ReshapeEffectIdErrorConsumer
 * over the same callback type, and one instance is made for each callback.
 */
package com.renvivel.perfectlib;

import java.util.List;

/**
 * Success consumer that hands each received List, with the captured callback, to
 * PhotoMakeupInternal.onGetReshapeEffectIdsSuccess.
 */
public final class ReshapeListConsumer implements io.reactivex.functions.Consumer
{
  public final VtoApplier.ReshapeEffectIdCallback callback;

  public ReshapeListConsumer(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    return new ReshapeListConsumer(callback);
  }

  @Override
  public final void accept(final Object o)
  {
    // Items that are not Lists fail at the cast with ClassCastException; a null item passes the
    // cast unchanged.
    PhotoMakeupInternal.onGetReshapeEffectIdsSuccess(callback, (List) o);
  }
}
