package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;

/** Injects the Hilt fields of SugarStreamingCommentsActivity; the activity component implements it. */
public interface StreamingCommentsActivity_GeneratedInjector {
    void injectStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity);
}
