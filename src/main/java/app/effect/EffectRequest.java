package app.effect;

import analytics.EventLogger;
import app.core.Logger;
import beauty.Feature;
import source.ApplySource;

import java.util.ArrayList;
import java.util.List;

/**
 * A usage event of an effect an applier put on: the feature, where it was applied (live camera or
 * photo) and the products and SKUs it was applied with. Like the library's other usage events
 * (analytics.BraceletSession), the analytics service that receives them is not part of this build,
 * so a submitted event is logged when event logging is on.
 */
public final class EffectRequest {
    public final Feature feature;
    public final ApplySource.Type source;
    public final List<String> productGuids = new ArrayList<>();
    public final List<String> skuGuids = new ArrayList<>();

    public EffectRequest(Feature feature, ApplySource.Type source) {
        this.feature = feature;
        this.source = source;
    }

    /** The event is reported. */
    public void submit() {
        if (EventLogger.logEvents) {
            Logger.info("EffectRequest", feature + " applied on " + source + " products=" + productGuids + " skus=" + skuGuids
                    + " userId=" + EventLogger.userId);
        }
    }
}
