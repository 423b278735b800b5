package listeners;

import streaminginjection.StreamingLikeActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingLikeActivity. */
public interface ToastListener extends StreamingLikeActivity_GeneratedInjector {
}
