package hooks;

import streaminginjection.StreamingCommentsActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingCommentsActivity. */
public interface TrackingHook extends StreamingCommentsActivity_GeneratedInjector {
}
