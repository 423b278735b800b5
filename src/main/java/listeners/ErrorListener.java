package listeners;

import streaminginjection.StreamingCategoryActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingCategoryActivity. */
public interface ErrorListener extends StreamingCategoryActivity_GeneratedInjector {
}
