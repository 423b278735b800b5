/*
 * Shared stateless Consumer that passes each emitted List to
 * ProductMaskHelper.updateDbForFeatureTypes; it keeps no state, so one instance serves every
 * subscription.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class UpdateDbForFeatureTypesConsumer implements io.reactivex.functions.Consumer
{
   public static final UpdateDbForFeatureTypesConsumer INSTANCE = new UpdateDbForFeatureTypesConsumer();

   public static io.reactivex.functions.Consumer getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final void accept(final Object value)
   {
      ProductMaskHelper.updateDbForFeatureTypes((List)value);
   }
}
