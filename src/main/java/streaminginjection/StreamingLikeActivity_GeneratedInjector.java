package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;

/** Injects the Hilt fields of SugarStreamingLikeActivity; the activity component implements it. */
public interface StreamingLikeActivity_GeneratedInjector {
    void injectStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity);
}
