/*
 * Defers ContentPreloader.loadContent for one preloader. Creating the Callable loads nothing; each
 * call() runs the load and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ContentPreloadLoadCallable implements Callable {
   public final ContentPreloader preloader;

   public ContentPreloadLoadCallable(ContentPreloader preloader) {
      this.preloader = preloader;
   }

   public static Callable create(ContentPreloader preloader) {
      return new ContentPreloadLoadCallable(preloader);
   }

   @Override
   public final Object call() {
      return ContentPreloader.loadContent(this.preloader);
   }
}
