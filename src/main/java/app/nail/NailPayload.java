/*
 * Carries one nail's look as an immutable value built through a fluent builder. Each setter stores
 * one field and returns the builder, and build() copies every builder field into a new payload.
 * The copying builder constructor starts from an existing payload, so a caller can change a few
 * fields and build again. The payload constructor is package-private, so code outside this package
 * must go through the builder.
 */
package app.nail;

import com.renvivel.perfectlib.NailPosition;

import app.makeup2.MakeupData;
import custom.Customization;

/**
 * The finish of one nail: its finger, colour, how it takes the light and an optional nail art
 * picture. An effect id of a nail carries it as its customization.
 */
public final class NailPayload implements Customization {
    public final NailPosition nailPosition;
    public final MakeupData.ColorItem color;
    public final int transparency;
    public final int lightIntensity;
    public final int diffuse;
    public final int roughness;
    public final int reflection;
    public final int contrast;
    public final String finishType;
    public final String nailArtImage;

    /**
     * Copies each field from the builder, so later setter calls on a reused builder do not reach a
     * payload already built.
     */
    NailPayload(Builder builder) {
        this.nailPosition = builder.nailPosition;
        this.color = builder.color;
        this.transparency = builder.transparency;
        this.lightIntensity = builder.lightIntensity;
        this.diffuse = builder.diffuse;
        this.roughness = builder.roughness;
        this.reflection = builder.reflection;
        this.contrast = builder.contrast;
        this.finishType = builder.finishType;
        this.nailArtImage = builder.nailArtImage;
    }

    public static final class Builder {
        NailPosition nailPosition;
        MakeupData.ColorItem color;
        int transparency;
        int lightIntensity;
        int diffuse;
        int roughness;
        int reflection;
        int contrast;
        /**
         * Unset text fields start as empty strings rather than null; unset numbers are 0, and
         * unset position and colour are null.
         */
        String finishType = "";
        String nailArtImage = "";

        public Builder() {
        }

        /** Starts from the payload that an effect id carries. */
        public Builder(Customization customization) {
            // Unchecked cast: a customization of any other class throws ClassCastException here,
            // and a null one throws NullPointerException at the next line.
            final NailPayload payload = (NailPayload) customization;
            this.nailPosition = payload.nailPosition;
            this.color = payload.color;
            this.transparency = payload.transparency;
            this.lightIntensity = payload.lightIntensity;
            this.diffuse = payload.diffuse;
            this.roughness = payload.roughness;
            this.reflection = payload.reflection;
            this.contrast = payload.contrast;
            this.finishType = payload.finishType;
            this.nailArtImage = payload.nailArtImage;
        }

        /**
         * The setters do no range or null checks; whatever is passed is what build() copies.
         */
        public Builder setNailPosition(NailPosition nailPosition) {
            this.nailPosition = nailPosition;
            return this;
        }

        public Builder setColor(MakeupData.ColorItem color) {
            this.color = color;
            return this;
        }

        public Builder setTransparency(int transparency) {
            this.transparency = transparency;
            return this;
        }

        public Builder setLightIntensity(int lightIntensity) {
            this.lightIntensity = lightIntensity;
            return this;
        }

        public Builder setDiffuse(int diffuse) {
            this.diffuse = diffuse;
            return this;
        }

        public Builder setRoughness(int roughness) {
            this.roughness = roughness;
            return this;
        }

        public Builder setReflection(int reflection) {
            this.reflection = reflection;
            return this;
        }

        public Builder setContrast(int contrast) {
            this.contrast = contrast;
            return this;
        }

        /**
         * Accepts null, which replaces the empty-string default.
         */
        public Builder setFinishType(String finishType) {
            this.finishType = finishType;
            return this;
        }

        public Builder setNailArtImage(String nailArtImage) {
            this.nailArtImage = nailArtImage;
            return this;
        }

        /**
         * Each call makes a new payload from the builder's current fields.
         */
        public NailPayload build() {
            return new NailPayload(this);
        }
    }
}
