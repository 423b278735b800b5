/*
 * RxJava function that ValidComponentsMapper applies to palettes: each PaletteParser is passed to
 * IdSystemDataHelper.downloadPaletteImages2 with the network priority and cache captured at
 * creation.
 */
package app.idsystem;

import app.download2.NetworkTaskManager;
import app.palette2.PaletteParser;
import com.renvivel.perfectlib.internal.InternalCache;

public final class FilterDescriptorMapper implements io.reactivex.functions.Function {
  /**
   * Network priority handed to every palette download this instance starts.
   */
  public final NetworkTaskManager.Priority session;
  public final InternalCache cacheStore;

  @Override
  public final Object apply(Object obj) {
    // The fields are copied into locals before the call; both are final, so their values never
    // change between calls.
    NetworkTaskManager.Priority priority = session;
    InternalCache internalCache2 = cacheStore;
    PaletteParser paletteParser = (PaletteParser) obj;
    return IdSystemDataHelper.downloadPaletteImages2(paletteParser, priority, internalCache2);
  }

  public FilterDescriptorMapper(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    session = priority;
    cacheStore = internalCache2;
  }

  public static io.reactivex.functions.Function of(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    return new FilterDescriptorMapper(priority, internalCache2);
  }
}
