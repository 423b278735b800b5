/*
 * Callable that lists the preload folder of one ContentPreloader by calling
 * ContentPreloader.listPreloadFolder when invoked.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ListPreloadFolderCallable implements Callable
{
   public final ContentPreloader preloader;

   public static Callable create(final ContentPreloader preloader)
   {
      return new ListPreloadFolderCallable(preloader);
   }

   public ListPreloadFolderCallable(final ContentPreloader preloader)
   {
      this.preloader = preloader;
   }

   /**
    * An IOException from the listing propagates out of call unchanged.
    */
   @Override
   public final Object call() throws IOException
   {
      return ContentPreloader.listPreloadFolder(this.preloader);
   }
}
