package listeners;

import streaminginjection.StreamingAllProductsActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingAllProductsActivity. */
public interface AppStateListener extends StreamingAllProductsActivity_GeneratedInjector {
}
