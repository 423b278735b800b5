package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ContentPreloadCallable2 implements Callable {
   public final ContentPreloader preloader;

   public ContentPreloadCallable2(ContentPreloader preloader) {
      this.preloader = preloader;
   }

   public static Callable create(ContentPreloader preloader) {
      return new ContentPreloadCallable2(preloader);
   }

   /**
    * Loading is put off until call runs. Each call invokes loadContent again on the same
    * preloader.
    */
   @Override
   public final Object call() {
      return ContentPreloader.loadContent(this.preloader);
   }
}
