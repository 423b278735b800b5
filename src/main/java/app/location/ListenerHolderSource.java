/*
 * Supplies the ListenerHolder that LocationCallbackWrapper dispatches to, and lets that holder be
 * added or reset.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface ListenerHolderSource {
  void reset();

  void add(ListenerHolder listenerHolder);

  ListenerHolder getHolder();
}
