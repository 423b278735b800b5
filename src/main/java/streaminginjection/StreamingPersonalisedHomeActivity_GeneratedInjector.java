package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;

/** Injects the Hilt fields of SugarStreamingPersonalisedHomeActivity; the activity component implements it. */
public interface StreamingPersonalisedHomeActivity_GeneratedInjector {
    void injectStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity sugarStreamingPersonalisedHomeActivity);
}
