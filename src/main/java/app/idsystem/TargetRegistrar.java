/*
 * RxJava consumer that calls putIdSystemItem for each emitted String, always with the same Map
 * captured at creation, so a whole stream is handled against one shared map.
 */
package app.idsystem;

import java.util.Map;

public final class TargetRegistrar implements io.reactivex.functions.Consumer {
  public final Map targets;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.putIdSystemItem(targets, (String) obj);
  }

  public TargetRegistrar(Map map) {
    targets = map;
  }

  public static io.reactivex.functions.Consumer of(Map map) {
    return new TargetRegistrar(map);
  }
}
