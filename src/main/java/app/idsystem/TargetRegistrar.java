package app.idsystem;

import java.util.Map;

/**
 * Records each incoming id string in the given map via putIdSystemItem; the map reference is kept,
 * not copied.
 */
public final class TargetRegistrar implements iu.d_2 {
  public final Map targets;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.putIdSystemItem(targets, (String) obj);
  }

  public TargetRegistrar(Map map) {
    targets = map;
  }

  public static iu.d_2 of(Map map) {
    return new TargetRegistrar(map);
  }
}
