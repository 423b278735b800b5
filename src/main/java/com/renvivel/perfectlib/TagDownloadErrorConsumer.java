/*
 * Error Consumer that hands each Throwable to TagHandler.logDownloadFailure, together with the
 * TagInfo and key captured at construction. One instance therefore reports every failure of its
 * stream under the same key.
 */
package com.renvivel.perfectlib;

public final class TagDownloadErrorConsumer implements io.reactivex.functions.Consumer {
   public final tagdb.TagInfo callback;
   public final String key;

   public TagDownloadErrorConsumer(tagdb.TagInfo callback, String key) {
      this.callback = callback;
      this.key = key;
   }

   public static io.reactivex.functions.Consumer create(tagdb.TagInfo callback, String key) {
      return new TagDownloadErrorConsumer(callback, key);
   }

   @Override
   public final void accept(Object throwable) {
      TagHandler.logDownloadFailure(this.callback, this.key, (Throwable)throwable);
   }
}
