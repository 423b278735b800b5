package listeners;

import streaminginjection.StreamingPlayerActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingPlayerActivity. */
public interface PermissionListener extends StreamingPlayerActivity_GeneratedInjector {
}
