/*
 * Holds hair dye settings: a list of per-color entries plus an overall intensity, brightness,
 * shimmer flag and finish, built through Builder. The static helpers turn id lists together with
 * color items or raw value lists into HairDyeColor entries. When there are too few ids, they reuse
 * the first id. Builder.withIntensities copies an existing payload and replaces the intensity of
 * each color. The fields keep raw values, and the intensity and brightness getters pass them
 * through ValueRanges adjusters.
 */
package app.makeup2;

import com.google.common.collect.ImmutableList;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.core.ValueRanges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HairDyePayload implements Validatable
{
	private static final String TAG = "HairDyePayload";

	/**
	 * This field is not final and may be null until validate checks it.
	 */
	public List<HairDyeColor> colors;
	public final float intensity;
	public final float brightness;
	public final boolean shimmer;
	public final MakeupData.PatternType finish;

	public HairDyePayload(Builder builder) {
		colors = builder.colors;
		intensity = builder.intensity;
		brightness = builder.brightness;
		shimmer = builder.shimmer;
		finish = builder.finish;
	}

	/**
	 * Builds one entry per color item. For example, guid ["a"] with three color items gives three
	 * entries, all with id "a". If either list is empty, the result is an immutable empty list.
	 */
	public static List<HairDyeColor> buildColors(List<String> guid, List<MakeupData.ColorItem> colors) {
		if (NullSafeCollections.isEmptyCollection(guid) || NullSafeCollections.isEmptyCollection(colors)) {
			return Collections.emptyList();
		}

		final List<HairDyeColor> dyeColors = new ArrayList<HairDyeColor>();
		for (int i = 0; i < colors.size(); ++i) {
			final HairDyeColor dyeColor = new HairDyeColor();
			dyeColor.colorId = i < guid.size() ? guid.get(i) : guid.get(0); // if number of guids too few, reuse the first one
			// Each entry takes its intensity from getIntensity and its shade from getEngineShine
			// on the matching color item.
			dyeColor.intensity = colors.get(i).getIntensity();
			dyeColor.shade = colors.get(i).getEngineShine();
			dyeColors.add(dyeColor);
		}
		return dyeColors;
	}

	/**
	 * The length of the result follows intensities. Guids and shades fall back to their first
	 * element, and any extras are ignored. For example, guid [a,b], intensities [10,20,30] and
	 * shades [5] give (a,10,5), (b,20,5) and (a,30,5).
	 */
	public static List<HairDyeColor> buildColorsWithValues(List<String> guid, List<Integer> intensities, List<Integer> shades) {
		if (NullSafeCollections.isEmptyCollection(guid)
				|| NullSafeCollections.isEmptyCollection(intensities)
				|| NullSafeCollections.isEmptyCollection(shades)) {
			return Collections.emptyList();
		}

		final List<HairDyeColor> dyeColors = new ArrayList<HairDyeColor>();
		for (int i = 0; i < intensities.size(); ++i) {
			final HairDyeColor dyeColor = new HairDyeColor();
			dyeColor.colorId = i < guid.size() ? guid.get(i) : guid.get(0); // if number of guids too few, reuse the first one
			dyeColor.intensity = intensities.get(i);
			dyeColor.shade = i < shades.size() ? shades.get(i) : shades.get(0); // if number of shades too few, reuse the first one
			dyeColors.add(dyeColor);
		}
		return dyeColors;
	}

	@Override
	public final void validate() {
		// Only a null list fails here; an empty colors list passes.
		Objects.requireNonNull(colors, "payload colors == null");
	}

	public final List<HairDyeColor> getColors() {
		// This returns a read-only view. If colors is null, Collections.unmodifiableList throws
		// NullPointerException, so call validate first.
		return Collections.unmodifiableList(colors);
	}

	public final MakeupData.PatternType getFinish() {
		return finish;
	}

	public final float getIntensity() {
		// This returns the adjusted value, not the raw field. withIntensities copies the raw
		// field.
		return ValueRanges.adjustIntensity(intensity);
	}

	public final float getBrightness() {
		return ValueRanges.adjustBrightness(brightness);
	}

	public final boolean isShimmer() {
		return shimmer;
	}

	public static class Builder
	{
		public List<HairDyeColor> colors;
		public float intensity;
		public float brightness;
		public boolean shimmer;
		/**
		 * The finish defaults to NONE. The other fields start at zero, false or null.
		 */
		public MakeupData.PatternType finish = MakeupData.PatternType.NONE;

		public Builder setColors(List<HairDyeColor> colors) {
			this.colors = colors;
			return this;
		}

		public Builder setIntensity(float intensity) {
			this.intensity = intensity;
			return this;
		}

		public Builder setBrightness(float brightness) {
			this.brightness = brightness;
			return this;
		}

		public Builder setShimmer(boolean shimmer) {
			this.shimmer = shimmer;
			return this;
		}

		public Builder setFinish(MakeupData.PatternType finish) {
			this.finish = finish;
			return this;
		}

		// Copies the payload, replacing each color's intensity with the given one at the same position.
		public Builder withIntensities(HairDyePayload payload, int... newIntensities) {
			// If there are fewer intensities than colors, the extra colors keep their old
			// intensity and an error is logged for each one. For example, 3 colors with [40,60]
			// set the first two and log once. Extra intensities are ignored.
			List<HairDyeColor> source = payload.colors;
			ImmutableList.Builder<HairDyeColor> builder = ImmutableList.builder();
			for (int i = 0; i < source.size(); i++) {
				// Each color is copied, so the source payload's entries are left unchanged.
				HairDyeColor color = new HairDyeColor(source.get(i));
				if (newIntensities.length > i) {
					color.intensity = newIntensities[i];
				} else {
					Logger.e(TAG, "colors.size()=" + source.size() + ", newIntensities.length=" + newIntensities.length);
				}
				builder.add(color);
			}
			// colors becomes an ImmutableList, so add or remove on the built payload's list throws
			// UnsupportedOperationException.
			colors = builder.build();
			// These values are copied from the raw fields, not through the adjusting getters, so
			// the adjustment is not applied twice when the new payload is read.
			intensity = payload.intensity;
			brightness = payload.brightness;
			shimmer = payload.shimmer;
			finish = payload.finish;
			return this;
		}

		public HairDyePayload build() {
			return new HairDyePayload(this);
		}
	}

	public static class HairDyeColor
	{
		/**
		 * Every field is volatile, so each single read or write is seen across threads. label and
		 * hexValue are only set through setters after construction.
		 */
		public volatile String colorId;
		public volatile int intensity;
		public volatile int shade;
		public volatile String label;
		public volatile String hexValue;

		public HairDyeColor() {
		}

		/**
		 * This is a shallow field-by-field copy; the Strings are shared.
		 */
		public HairDyeColor(HairDyeColor other) {
			colorId = other.colorId;
			intensity = other.intensity;
			shade = other.shade;
			label = other.label;
			hexValue = other.hexValue;
		}

		public int getIntensity() {
			return intensity;
		}

		public String getColorId() {
			return colorId;
		}

		public int getShade() {
			return shade;
		}

		public String getLabel() {
			return label;
		}

		public String getHexValue() {
			return hexValue;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setHexValue(String hexValue) {
			this.hexValue = hexValue;
		}
	}
}
