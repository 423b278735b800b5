/*
 * RxJava mapping step that turns a HashSet into whatever preloadLookMetadata returns for the
 * ContentPreloader captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;

import org.json.JSONException;

public final class ContentPreloaderJsonFunction implements io.reactivex.functions.Function
{
  public final ContentPreloader preloader;

  public ContentPreloaderJsonFunction(final ContentPreloader preloader)
  {
    this.preloader = preloader;
  }

  public static io.reactivex.functions.Function create(final ContentPreloader preloader)
  {
    return new ContentPreloaderJsonFunction(preloader);
  }

  @Override
  public final Object apply(final Object o) throws JSONException
  {
    return preloader.preloadLookMetadata((HashSet) o);
  }
}
