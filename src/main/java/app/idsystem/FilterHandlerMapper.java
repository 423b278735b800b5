/*
 * RxJava function that ValidComponentsMapper applies to textures: each PatternBuilder goes to
 * IdSystemDataHelper.downloadTextureImages2 with the network priority and cache captured at
 * creation.
 */
package app.idsystem;

import app.download2.NetworkTaskManager;
import app.palette2.PatternBuilder;
import com.renvivel.perfectlib.internal.InternalCache;

public final class FilterHandlerMapper implements io.reactivex.functions.Function {
  /**
   * Network priority shared by every texture download this instance starts.
   */
  public final NetworkTaskManager.Priority session;
  public final InternalCache cacheStore;

  @Override
  public final Object apply(Object obj) {
    NetworkTaskManager.Priority priority = session;
    InternalCache internalCache2 = cacheStore;
    // Every texture is mapped here; unlike patterns, textures are not first checked against the
    // database.
    PatternBuilder builder = (PatternBuilder) obj;
    return IdSystemDataHelper.downloadTextureImages2(builder, priority, internalCache2);
  }

  public FilterHandlerMapper(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    session = priority;
    cacheStore = internalCache2;
  }

  public static io.reactivex.functions.Function of(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    return new FilterHandlerMapper(priority, internalCache2);
  }
}
