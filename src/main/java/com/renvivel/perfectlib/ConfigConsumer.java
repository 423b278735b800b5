/*
 * Saves the AlviRelMetadata captured at construction through ApplyEffectUtility.saveLookMetadata
 * whenever a value is emitted, so the emission only triggers the save and the saved data is always
 * the captured config.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import app.makeup.metadata.AlviRelMetadata;

public final class ConfigConsumer implements Consumer {
   public final AlviRelMetadata config;

   public ConfigConsumer(AlviRelMetadata config) {
      this.config = config;
   }

   public static Consumer create(AlviRelMetadata config) {
      return new ConfigConsumer(config);
   }

   @Override
   public final void accept(Object value) {
      ApplyEffectUtility.saveLookMetadata(this.config);
   }
}
