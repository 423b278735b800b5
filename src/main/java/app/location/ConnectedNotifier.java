/*
 * Notifier that LocationCallbackWrapper dispatches when a removal completes. It ignores the
 * listener, resets the wrapper's holder source, and does nothing on completion.
 */
package app.location;

import api.ListenerHolder;

public final class ConnectedNotifier implements ListenerHolder.Notifier {

  public final LocationCallbackWrapper owner;

  public ConnectedNotifier(LocationCallbackWrapper owner) {
    this.owner = owner;
  }

  @Override
  public final void notifyListener(Object _listener) {
    LocationCallbackWrapper.getHolderSource(owner).reset();
  }

  @Override
  public final void notifyComplete() {
    // Do nothing.
  }
}
