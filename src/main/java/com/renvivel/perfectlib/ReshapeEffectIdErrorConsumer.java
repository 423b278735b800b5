package com.renvivel.perfectlib;

/**
 * Error consumer that passes each Throwable, with the captured callback, to
 * CoreRenderer.onReshapeEffectIdsError.
 */
public final class ReshapeEffectIdErrorConsumer implements iu.d_2
{
  public final VtoApplier.ReshapeEffectIdCallback callback;

  public ReshapeEffectIdErrorConsumer(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    this.callback = callback;
  }

  public static iu.d_2 create(final VtoApplier.ReshapeEffectIdCallback callback)
  {
    return new ReshapeEffectIdErrorConsumer(callback);
  }

  @Override
  public final void accept(final Object o)
  {
    CoreRenderer.onReshapeEffectIdsError(callback, ((Throwable) o));
  }
}
