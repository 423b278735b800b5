/*
 * Describes a lip liner setting: a liner type, several integer tuning values and a non-null list
 * of patterns, put together by Builder. resolveType picks the liner type from a texture id taken
 * from a list. groupPalettes wraps a list in a map with at most one entry. LipLinerPattern holds
 * ids, order values and its own copies of its color items.
 */
package app.makeup2;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import app.core.Exceptions;
import app.core.NullSafeCollections;
import io.reactivex.functions.Function;
import app.makeup.LinerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LipLinerPayload
{
	public final LinerType type;
	public final int lightness;
	public final int saturation;
	public final int coverage;
	public final int wear;
	public final int variant;
	public final int thickness;
	public final int smoothness;
	/**
	 * When it is set through setColors, this is a non-empty ImmutableList.
	 */
	public final List<LipLinerPattern> colors;

	public LipLinerPayload(Builder builder)
	{
		thickness = builder.thickness;
		smoothness = builder.smoothness;
		type = builder.type;
		lightness = builder.lightness;
		saturation = builder.saturation;
		coverage = builder.coverage;
		wear = builder.wear;
		variant = builder.variant;

		// If setColors was never called, the constructor throws NullPointerException here.
		Objects.requireNonNull(builder.colors);
		colors = builder.colors;
	}

	public List<LipLinerPattern> getColors()
	{
		// The list is returned as held, with no extra wrapper.
		return colors;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		/**
		 * The type defaults to LIPLINER_THICK, the same fallback that resolveType uses. setType
		 * rejects null.
		 */
		public LinerType type = LinerType.LIPLINER_THICK;
		public int lightness;
		public int saturation;
		public int coverage;
		public int wear;
		public int variant;
		public int thickness;
		public int smoothness;
		public List<LipLinerPattern> colors;

		public Builder setThickness(int thickness) {
			this.thickness = thickness;
			return this;
		}

		public Builder setSmoothness(int smoothness) {
			this.smoothness = smoothness;
			return this;
		}

		public Builder setType(LinerType type) {
			this.type = Objects.requireNonNull(type);
			return this;
		}

		public Builder setLightness(int lightness) {
			this.lightness = lightness;
			return this;
		}

		public Builder setSaturation(int saturation) {
			this.saturation = saturation;
			return this;
		}

		public Builder setCoverage(int coverage) {
			this.coverage = coverage;
			return this;
		}

		public Builder setWear(int wear) {
			this.wear = wear;
			return this;
		}

		public Builder setVariant(int variant) {
			this.variant = variant;
			return this;
		}

		public Builder setColors(List<LipLinerPattern> list) {
			// An empty list is rejected. A null list throws on isEmpty. The field then holds the
			// result of ImmutableList.copyOf.
			Preconditions.checkArgument(!list.isEmpty());
			colors = ImmutableList.copyOf(list);
			return this;
		}

		public LipLinerPayload build() {
			return new LipLinerPayload(this);
		}
	}

	/**
	 * getTextureId receives the whole list and is not called when the list is empty. The match is
	 * case-insensitive, so "Lip_Liner_Texture_Satin" gives LIPLINER_BRIGHT. Any other id, or an
	 * empty list, gives LIPLINER_THICK. Exceptions from the function are rethrown through
	 * Exceptions.propagate.
	 */
	public static <T> LinerType resolveType(List<T> elements, Function<List<T>, String> getTextureId) {
		try {
			if (!NullSafeCollections.isEmptyCollection(elements)) {
				// The literal is on the left, so a null id compares as false instead of throwing.
				if ("lip_liner_texture_satin".equalsIgnoreCase(getTextureId.apply(elements))) {
					return LinerType.LIPLINER_BRIGHT;
				}
			}
			return LinerType.LIPLINER_THICK;
		} catch (Throwable e) {
			throw Exceptions.propagate(e);
		}
	}

	/**
	 * The pattern-palette rows of one palette as one group, keyed by keyOf applied to the group (the
	 * palette guid of its first row); no rows give no group.
	 */
	public static <T> java.util.Map<String, List<T>> groupPalettes(List<T> mappings, Function<List<T>, String> keyOf) {
		// keyOf runs once on the whole list. The value is an immutable copy, so later changes to
		// mappings do not show in it. ImmutableList.copyOf throws on null elements.
		final java.util.Map<String, List<T>> groups = new java.util.LinkedHashMap<>();
		if (!NullSafeCollections.isEmptyCollection(mappings)) {
			try {
				groups.put(keyOf.apply(mappings), ImmutableList.copyOf(mappings));
			} catch (Throwable e) {
				throw Exceptions.propagate(e);
			}
		}
		return groups;
	}

	public static final class LipLinerPattern
	{
		public final String patternId;
		public final String paletteId;
		public final String subPaletteId;
		public final int order;
		public final int index;
		public final List<MakeupData.ColorItem> colors;

		public LipLinerPattern(String patternId, String paletteId, String subPaletteId, int order, int index, List<MakeupData.ColorItem> colors) {
			// All three ids are required. A null throws NullPointerException with the given
			// message.
			this.patternId = Objects.requireNonNull(patternId, "patternId == null");
			this.paletteId = Objects.requireNonNull(paletteId, "paletteId == null");
			this.subPaletteId = Objects.requireNonNull(subPaletteId, "subPaletteId == null");
			this.order = order;
			this.index = index;

			Objects.requireNonNull(colors, "colors == null");
			// Each ColorItem is copied through its copy constructor, so later changes to the
			// caller's items do not reach this pattern. A null list throws before any copy is
			// made.
			this.colors = new ArrayList<>();
			for (MakeupData.ColorItem colorItem : colors) {
				this.colors.add(new MakeupData.ColorItem(colorItem));
			}
		}

		public final String getPatternId()
		{
			return patternId;
		}

		public final String getPaletteId()
		{
			return paletteId;
		}

		public final String getSubPaletteId()
		{
			return subPaletteId;
		}

		public final int getOrder()
		{
			return order;
		}

		public final List<MakeupData.ColorItem> getColors()
		{
			// This is a read-only view over the pattern's own copied list.
			return Collections.unmodifiableList(colors);
		}

		public final int getIndex()
		{
			return index;
		}
	}
}
