/*
 * RxJava error consumer for product-ID lookups. Each Throwable it receives goes, with the captured
 * applier and ProductIdCallback, to AbstractNailVtoApplier.onGetProductIdsError. The applier is
 * passed first, then the callback, then the error.
 */
package com.renvivel.perfectlib;

public final class NailProductErrorConsumer implements io.reactivex.functions.Consumer
{
  public final AbstractNailVtoApplier applier;

  public final NailVtoApplier.ProductIdCallback callback;

  public NailProductErrorConsumer(final AbstractNailVtoApplier applier, final NailVtoApplier.ProductIdCallback callback)
  {
    this.applier = applier;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final AbstractNailVtoApplier applier, final NailVtoApplier.ProductIdCallback callback)
  {
    return new NailProductErrorConsumer(applier, callback);
  }

  @Override
  public final void accept(final Object o)
  {
    // Input that is not a Throwable fails at the cast with ClassCastException before the callback
    // is reached.
    AbstractNailVtoApplier.onGetProductIdsError(applier, callback, (Throwable) o);
  }
}
