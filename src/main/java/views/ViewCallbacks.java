package views;

import productscreeninjection.ProductScreenActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects ProductScreenActivity. */
public interface ViewCallbacks extends ProductScreenActivity_GeneratedInjector {
}
