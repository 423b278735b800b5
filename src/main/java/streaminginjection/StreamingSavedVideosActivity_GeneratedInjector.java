package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;

/** Injects the Hilt fields of SugarStreamingSavedVideosActivity; the activity component implements it. */
public interface StreamingSavedVideosActivity_GeneratedInjector {
    void injectStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity);
}
