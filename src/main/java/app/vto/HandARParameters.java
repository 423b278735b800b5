/*
 * An immutable set of hand-applier parameters, passed on as a VtoSetting.Parameter.
 * HandARParameters.builder fixes the effect, product GUID and SKU GUID. Optional chained setters
 * then fill the obb path, the three distance ratios and the rigid-body flag, and build copies all
 * eight values into a new instance. Optional values that are never set stay "" for the path, 0f
 * for each ratio and false for rigidBody.
 */
package app.vto;

import com.renvivel.perfectlib.PerfectEffect;
import com.renvivel.perfectlib.VtoSetting;

/**
 * What a hand applier (ring, watch, bracelet) renders: the product and SKU, the 3D model's file and
 * how the model sits on the hand (its distance ratios, whether it is rigid).
 */
public final class HandARParameters implements VtoSetting.Parameter {
    public final PerfectEffect effect;
    public final String productGuid;
    public final String skuGuid;
    public final String obbPath;
    public final float objectDistanceRatio;
    public final float objectDistanceRatioBack;
    public final float objectDistanceRatioPalm;
    public final boolean rigidBody;

    /**
     * Package-private, so Builder.build is the only way other classes get an instance.
     */
    HandARParameters(Builder builder) {
        this.effect = builder.effect;
        this.productGuid = builder.productGuid;
        this.skuGuid = builder.skuGuid;
        this.obbPath = builder.obbPath;
        this.objectDistanceRatio = builder.objectDistanceRatio;
        this.objectDistanceRatioBack = builder.objectDistanceRatioBack;
        this.objectDistanceRatioPalm = builder.objectDistanceRatioPalm;
        this.rigidBody = builder.rigidBody;
    }

    public static Builder builder(PerfectEffect effect, String productGuid, String skuGuid) {
        return new Builder(effect, productGuid, skuGuid);
    }

    /**
     * Only the effect, the two GUIDs and obbPath are printed, so two instances that differ only in
     * their ratios or rigidBody print the same text.
     */
    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper("HandARParameters").add("effect", effect)
                .add("productGuid", productGuid).add("skuGuid", skuGuid).add("obbPath", obbPath).toString();
    }

    /**
     * The three required values are final and set once. Each optional setter returns this for
     * chaining. A builder can be built more than once, and each build takes its values at that
     * moment.
     */
    public static final class Builder {
        final PerfectEffect effect;
        final String productGuid;
        final String skuGuid;
        String obbPath = "";
        float objectDistanceRatio;
        float objectDistanceRatioBack;
        float objectDistanceRatioPalm;
        boolean rigidBody;

        /**
         * Package-private, so code outside this package starts a builder through
         * HandARParameters.builder.
         */
        Builder(PerfectEffect effect, String productGuid, String skuGuid) {
            this.effect = effect;
            this.productGuid = productGuid;
            this.skuGuid = skuGuid;
        }

        public Builder obbPath(String obbPath) {
            this.obbPath = obbPath;
            return this;
        }

        public Builder objectDistanceRatio(float ratio) {
            this.objectDistanceRatio = ratio;
            return this;
        }

        public Builder objectDistanceRatioBack(float ratio) {
            this.objectDistanceRatioBack = ratio;
            return this;
        }

        public Builder objectDistanceRatioPalm(float ratio) {
            this.objectDistanceRatioPalm = ratio;
            return this;
        }

        public Builder rigidBody(boolean rigidBody) {
            this.rigidBody = rigidBody;
            return this;
        }

        public HandARParameters build() {
            return new HandARParameters(this);
        }
    }
}
