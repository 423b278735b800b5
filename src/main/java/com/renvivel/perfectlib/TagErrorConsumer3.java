package com.renvivel.perfectlib;

public final class TagErrorConsumer3 implements io.reactivex.functions.Consumer {
   public final tagdb.TagInfo callback;
   public final String key;

   public TagErrorConsumer3(tagdb.TagInfo callback, String key) {
      this.callback = callback;
      this.key = key;
   }

   public static io.reactivex.functions.Consumer create(tagdb.TagInfo callback, String key) {
      return new TagErrorConsumer3(callback, key);
   }

   @Override
   public final void accept(Object throwable) {
      // The key captured at creation goes with every error. Values must be Throwables, or the cast
      // throws.
      TagHandler.logDownloadFailure(this.callback, this.key, (Throwable)throwable);
   }
}
