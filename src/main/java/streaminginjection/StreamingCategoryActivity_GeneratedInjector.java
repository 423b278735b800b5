package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;

/** Injects the Hilt fields of SugarStreamingCategoryActivity; the activity component implements it. */
public interface StreamingCategoryActivity_GeneratedInjector {
    void injectStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity);
}
