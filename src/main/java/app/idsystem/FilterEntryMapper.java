/*
 * RxJava function that ValidComponentsMapper applies to the patterns missing from the database:
 * each AlviRel goes to IdSystemDataHelper.downloadPatternImages2 with the priority and cache
 * captured at creation.
 */
package app.idsystem;

import app.download2.NetworkTaskManager;
import app.palette2.AlviRel;
import com.renvivel.perfectlib.internal.InternalCache;

public final class FilterEntryMapper implements io.reactivex.functions.Function {
  /**
   * Network priority shared by every pattern download this instance starts.
   */
  public final NetworkTaskManager.Priority session;
  public final InternalCache cacheStore;

  @Override
  public final Object apply(Object obj) {
    NetworkTaskManager.Priority priority = session;
    InternalCache internalCache2 = cacheStore;
    // Input that is not an AlviRel throws ClassCastException before any download begins.
    AlviRel alviRel = (AlviRel) obj;
    return IdSystemDataHelper.downloadPatternImages2(alviRel, priority, internalCache2);
  }

  public FilterEntryMapper(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    session = priority;
    cacheStore = internalCache2;
  }

  public static io.reactivex.functions.Function of(NetworkTaskManager.Priority priority, InternalCache internalCache2) {
    return new FilterEntryMapper(priority, internalCache2);
  }
}
