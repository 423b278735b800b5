package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;

/** Injects the Hilt fields of SugarStreamingPlayerActivity; the activity component implements it. */
public interface StreamingPlayerActivity_GeneratedInjector {
    void injectStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity);
}
