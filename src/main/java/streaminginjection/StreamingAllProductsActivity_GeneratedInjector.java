package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;

/** Injects the Hilt fields of SugarStreamingAllProductsActivity; the activity component implements it. */
public interface StreamingAllProductsActivity_GeneratedInjector {
    void injectStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity);
}
