/*
 * Holds a list of pattern items. Each item has pattern, palette and sub-palette ids, a strength, a
 * level and its own list of colors. Instances come only from PatternSettingsBuilder, which starts
 * with an empty list, so building without setItems gives settings that validate rejects.
 */
package app.makeup2;

import app.core.NullSafeCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

public final class PatternSettings implements Validatable
{
    private final List<PatternItem> items;

    /**
     * Throws if there are no items.
     */
    @Override
    public final void validate()
    {
        if (NullSafeCollections.isEmptyCollection(items))
        {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    private PatternSettings(final List<PatternItem> items)
    {
        this.items = items;
    }

    @Nonnull
    public final List<PatternItem> getItems()
    {
        return items;
    }

    public static final class PatternItem
    {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int strength;
        private final int level;
        @Nonnull
        private final List<MakeupData.ColorItem> colors;

        /**
         * The three ids and the color list must be non-null, or a NullPointerException names the
         * argument. Each color is passed to the ColorItem constructor and added to a new list, so
         * later adding or removing on the caller's list does not change the item.
         */
        public PatternItem(final String patternId, final String paletteId, final String subPaletteId, final int strength, final int level, final List<MakeupData.ColorItem> colorList)
        {
            this.patternId = Objects.requireNonNull(patternId, "patternId == null");
            this.paletteId = Objects.requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = Objects.requireNonNull(subPaletteId, "subPaletteId == null");
            this.strength = strength;
            this.level = level;
            Objects.requireNonNull(colorList, "colors == null");
            this.colors = new ArrayList<MakeupData.ColorItem>();
            for (MakeupData.ColorItem color : colorList)
            {
                this.colors.add(new MakeupData.ColorItem(color));
            }
        }

        /**
         * Returns a read-only view of the colors; trying to modify it throws
         * UnsupportedOperationException.
         */
        public final List<MakeupData.ColorItem> getColors()
        {

            return Collections.unmodifiableList(colors);
        }

        public final int getStrength()
        {

            return strength;
        }

        public final String getPaletteId()
        {

            return paletteId;
        }

        public final String getPatternId()
        {

            return patternId;
        }

        public final int getLevel()
        {
            return level;
        }

        public final String getSubPaletteId()
        {
            return subPaletteId;
        }
    }

    public static class PatternSettingsBuilder
    {
        private List<PatternItem> items = Collections.emptyList();

        public PatternSettings build()
        {
            return new PatternSettings(this.items);
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to that list show up
         * in the built settings and in getItems.
         */
        public PatternSettingsBuilder setItems(final @Nonnull List<PatternItem> colors)
        {
            this.items = colors;
            return this;
        }
    }
}
