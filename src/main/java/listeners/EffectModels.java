package listeners;

import streaminginjection.StreamingPersonalisedHomeActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects SugarStreamingPersonalisedHomeActivity. */
public interface EffectModels extends StreamingPersonalisedHomeActivity_GeneratedInjector {
}
