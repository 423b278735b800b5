package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

/**
 * <p>This class is used to specify parameter for {@linkplain NailVtoApplier}.</p>
 * <p>{@linkplain NailParameter} is immutable and can only be created by
 * {@linkplain NailParameter.Builder}.</p>
 *
 * @see Builder
 */
@Keep
@KeepPublicClassMembers
public final class NailParameter implements VtoSetting.Parameter {
    /**
     * The {@linkplain NailPosition} of {@linkplain NailParameter}.
     */
    public final NailPosition nailPosition;

    /**
     * Checked again here because Builder.nailPosition is a public field that can be set to null
     * directly. build() without a position throws NullPointerException.
     */
    public NailParameter(final Builder builder) {
        this.nailPosition =
            Objects.requireNonNull(builder.nailPosition, "nailPosition can't be null");
    }

    /**
     * Use {@link NailParameter.Builder Builder} to construct this class instead.
     *
     * @return a {@link NailParameter.Builder Builder}.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final String toString() {
        // Only nailPosition is shown, as it is the only field.
        return com.google.common.base.MoreObjects.toStringHelper("NailParameter").add("nailPosition", nailPosition).toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        /**
         * Public and assignable. Only the setter rejects null, so the constructor repeats the
         * check.
         */
        public NailPosition nailPosition;

        /**
         * Constructs {@linkplain NailParameter} from the attributes in {@linkplain Builder}.
         *
         * @return the {@linkplain NailParameter}
         */
        public final NailParameter build() {
            return new NailParameter(this);
        }

        /**
         * Specify the {@linkplain NailPosition} of {@linkplain NailParameter}.
         * <p>This is a <b>required</b> attribute.
         */
        public final Builder nailPosition(final NailPosition nailPosition) {
            this.nailPosition = Objects.requireNonNull(nailPosition, "nailPosition can't be null");
            return this;
        }
    }
}
