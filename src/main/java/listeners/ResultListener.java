package listeners;

import streaminginjection.StreamingSavedVideosActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingSavedVideosActivity. */
public interface ResultListener extends StreamingSavedVideosActivity_GeneratedInjector {
}
