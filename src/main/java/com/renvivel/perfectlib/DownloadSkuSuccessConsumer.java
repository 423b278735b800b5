package com.renvivel.perfectlib;

import sku.SkuRecord;
import io.reactivex.functions.Consumer;

public final class DownloadSkuSuccessConsumer implements Consumer {
   public static final DownloadSkuSuccessConsumer INSTANCE = new DownloadSkuSuccessConsumer();

   public static Consumer getInstance() {
      return INSTANCE;
   }

   @Override
   public final void accept(Object context) {
      // Input must be a SkuRecord; the shared instance keeps no state between calls.
      SkuCacheStrategyHelper.onDownloadSkuSuccess((SkuRecord) context);
   }
}
