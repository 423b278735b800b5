/*
 * Holds one look's selections as a set of optional Sku slots, each a value object that pairs
 * SkuRecord entries with pattern, palette, variant and style ids, a strength and a ColorItem list.
 * Most setters store a new instance built by the slot type's copy constructor, so later changes to
 * the caller's color lists do not reach the stored slot; template, style, mask and alternate color
 * are kept by reference. Subtypes add per-feature data: unit lists whose first entry supplies the
 * pattern and palette ids, render settings, a size strength, index choices, texture names and
 * pattern dimensions. ColorUnitSku and UnitSku can recheck their stored colors against freshly
 * loaded palettes through a Guava cache built for each call.
 */
package app.sku;

import com.google.common.cache.LoadingCache;
import app.core.NullSafeCollections;
import app.makeup2.HairDyePayload;
import app.makeup2.MakeupData.ColorItem;
import app.makeup2.MakeupData.PatternType;
import app.makeup2.MakeupData.Pattern2;
import app.makeup2.PatternConfig;
import app.makeup2.RenderConfig.Settings.RenderQuality;
import sku.SkuRecord;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SkuConfig {

  public SkuConfig.TemplateSku template;
  public SkuConfig.StyleSku style;
  public SkuConfig.MaskSku maskSku = null;
  public SkuConfig.ColorUnitSku colorUnitSku;
  public SkuConfig.AdjustmentSku adjustment = null;
  public SkuConfig.UnitSku unitSku = null;
  public SkuConfig.SizeSku sizeSku = null;
  public SkuConfig.Sku primarySku = null;
  public SkuConfig.Sku secondarySku = null;
  public SkuConfig.Sku tertiarySku = null;
  public SkuConfig.PatternSku patternSku = null;
  public SkuConfig.PaletteSku paletteSku = null;
  public SkuConfig.ColorSku colorSku = null;
  public SkuConfig.ColorSku altColorSku = null;
  public int index = 0;

  /**
   * Passes null through the setter, so colorUnitSku starts null and no copy constructor runs.
   */
  public SkuConfig() {
    this.setColorUnitSku((SkuConfig.ColorUnitSku) null);
  }

  public final TemplateSku getTemplate() {
    return this.template;
  }

  public final StyleSku getStyle() {
    return this.style;
  }

  public final SkuConfig.MaskSku getMaskSku() {
    return this.maskSku;
  }

  public final SkuConfig.ColorUnitSku getColorUnitSku() {
    return this.colorUnitSku;
  }

  public final SkuConfig.AdjustmentSku getAdjustment() {
    return this.adjustment;
  }

  public final void setIndex(int index) {
    this.index = index;
  }

  public final void setStyle(SkuConfig.StyleSku style) {
    this.style = style;
  }

  public final void setAdjustment(SkuConfig.AdjustmentSku adjustment) {
    // Stores a copy made by the AdjustmentSku copy constructor, which carries all ten render
    // settings and the color list; null clears the slot.
    this.adjustment = adjustment != null ? new AdjustmentSku(adjustment) : null;
  }

  public final void setSizeSku(SkuConfig.SizeSku sizeSku) {
    this.sizeSku = sizeSku != null ? new SkuConfig.SizeSku(sizeSku) : null;
  }

  public final void setUnitSku(SkuConfig.UnitSku unitSku) {
    this.unitSku = unitSku != null ? new UnitSku(unitSku) : null;
  }

  public final void setTemplate(SkuConfig.TemplateSku template) {
    this.template = template;
  }

  public final void setColorSku(SkuConfig.ColorSku colorSku) {
    this.colorSku = colorSku != null ? new ColorSku(colorSku) : null;
  }

  public final void setPaletteSku(SkuConfig.PaletteSku paletteSku) {
    this.paletteSku = paletteSku != null ? new PaletteSku(paletteSku) : null;
  }

  public final void setPrimarySku(SkuConfig.Sku sku) {
    // new Sku(sku) keeps only base fields. A ColorUnitSku or UnitSku passed here is stored as a
    // plain Sku whose pattern and palette ids come from its first unit through the overridden
    // getters, while its colors come from the base colors list, which those types' constructors
    // leave empty.
    this.primarySku = sku != null ? new Sku(sku) : null;
  }

  public final void setMaskSku(SkuConfig.MaskSku maskSku) {
    // Stored by reference, unlike most slots, so later changes to the MaskSku's public lists show
    // through this field.
    this.maskSku = maskSku;
  }

  public final void setColorUnitSku(SkuConfig.ColorUnitSku colorUnitSku) {
    this.colorUnitSku = colorUnitSku != null ? new ColorUnitSku(colorUnitSku) : null;
  }

  public final void setPatternSku(SkuConfig.PatternSku patternSku) {
    this.patternSku = patternSku != null ? new PatternSku(patternSku) : null;
  }

  public final Sku getSecondarySku() {
    return this.secondarySku;
  }

  public final void setAltColorSku(SkuConfig.ColorSku colorSku) {
    // Stored by reference, whereas setColorSku stores a copy.
    this.altColorSku = colorSku;
  }

  public final void setSecondarySku(SkuConfig.Sku sku) {
    this.secondarySku = sku != null ? new Sku(sku) : null;
  }

  public final SkuConfig.SizeSku getSizeSku() {
    return this.sizeSku;
  }

  public final void setTertiarySku(SkuConfig.Sku sku) {
    this.tertiarySku = sku != null ? new Sku(sku) : null;
  }

  public final SkuConfig.Sku getPrimarySku() {
    return this.primarySku;
  }

  public final SkuConfig.Sku getTertiarySku() {
    return this.tertiarySku;
  }

  public final SkuConfig.PatternSku getPatternSku() {
    return this.patternSku;
  }

  public final SkuConfig.PaletteSku getPaletteSku() {
    return this.paletteSku;
  }

  public final int getIndex() {
    return this.index;
  }

  public final SkuConfig.ColorSku getColorSku() {
    return this.colorSku;
  }

  public final SkuConfig.ColorSku getAltColorSku() {
    return this.altColorSku;
  }

  public final SkuConfig.UnitSku getUnitSku() {
    return this.unitSku;
  }

  /**
   * Base selection: one or more SkuRecord entries plus pattern, palette, variant and style ids, a
   * strength and a color list. Every constructor leaves skus unmodifiable.
   */
  public static class Sku {
    /**
     * The Sku(Sku) constructor shares this list object with its source rather than building a new
     * one.
     */
    public final List<SkuRecord> skus;
    public String patternId;
    public String paletteId;
    /**
     * getColors in the base class returns this live mutable list; the constructors fill it with
     * items passed through new ColorItem(...).
     */
    public final List<ColorItem> colors;
    public String groupId;
    public String styleId;
    public int strength;
    public String variantId;

    /**
     * A null source gives an empty record list, null ids and strength 0. Pattern and palette ids
     * are read through the getters, so a unit-based subclass hands over its first unit's ids.
     */
    public Sku(Sku source) {
      this.colors = new ArrayList<ColorItem>();
      this.skus = source == null ? Collections.<SkuRecord>emptyList() : source.skus;
      this.patternId = source == null ? null : source.getPatternId();
      this.paletteId = source == null ? null : source.getPaletteId();
      this.variantId = source == null ? null : source.variantId;
      this.styleId = source == null ? null : source.styleId;
      this.strength = source == null ? 0 : source.strength;
      if (source != null) {
        // Each color goes into this Sku's own new list, so adding to or removing from the source's
        // list later does not affect this one.
        Iterator iterator = source.colors.iterator();

        while (iterator.hasNext()) {
          ColorItem color = (ColorItem) iterator.next();
          this.colors.add(new ColorItem(color));
        }
      }

    }

    /**
     * Wraps one record, which may be null, in a singleton list that Sku(List) then copies into an
     * unmodifiable list.
     */
    public Sku(SkuRecord sku) {
      this(java.util.Collections.singletonList(sku));
    }

    /**
     * Defaults to SkuRecord.DEFAULT, with null ids, strength 0 and no colors.
     */
    public Sku() {
      this.colors = new ArrayList<ColorItem>();
      this.skus = java.util.Collections.singletonList(SkuRecord.DEFAULT);
    }

    public Sku(List<SkuRecord> skus) {
      this.colors = new ArrayList<ColorItem>();
      // The argument is copied before wrapping, so later changes to the caller's list do not
      // change skus.
      this.skus = Collections.unmodifiableList(new ArrayList<SkuRecord>(skus));
    }

    /**
     * Argument order is pattern, palette, variant, style. The record goes through Sku(SkuRecord),
     * groupId stays null, and every color item is added as new ColorItem(...).
     */
    public Sku(SkuRecord sku, String patternId, String paletteId, String variantId, String styleId, Iterable<ColorItem> colorItems, int strength) {
      this(sku);
      this.patternId = patternId;
      this.paletteId = paletteId;
      this.styleId = styleId;
      this.strength = strength;
      this.variantId = variantId;
      Iterator iterator = colorItems.iterator();

      while (iterator.hasNext()) {
        ColorItem color = (ColorItem) iterator.next();
        this.colors.add(new ColorItem(color));
      }

    }

    /**
     * Same as the seven-argument form but also sets groupId, which is the second parameter;
     * AbstractSku builds every StyleSku and TemplateSku through this form.
     */
    public Sku(SkuRecord sku, String groupId, String patternId, String paletteId, String variantId, String styleId, Iterable<ColorItem> colorItems, int strength) {
      this(sku);
      this.groupId = groupId;
      this.patternId = patternId;
      this.paletteId = paletteId;
      this.styleId = styleId;
      this.strength = strength;
      this.variantId = variantId;
      Iterator iterator = colorItems.iterator();

      while (iterator.hasNext()) {
        ColorItem color = (ColorItem) iterator.next();
        this.colors.add(new ColorItem(color));
      }

    }

    public String getPatternId() {
      return this.patternId;
    }

    public String getPaletteId() {
      return this.paletteId;
    }

    public List<ColorItem> getColors() {
      return this.colors;
    }

    /**
     * Returns null when isEmptyCollection reports skus empty. Otherwise it returns the first
     * entry, which is itself null if the Sku was built from a null SkuRecord.
     */
    public final SkuRecord getSku() {
      return NullSafeCollections.isEmptyCollection(this.skus)?null:this.skus.get(0);
    }

    public final String getGroupId() {
      return this.groupId;
    }

    public final String getStyleId() {
      return this.styleId;
    }

    public final int getStrength() {
      return this.strength;
    }

    public final String getVariantId() {
      return this.variantId;
    }

    /**
     * Ids and colors are read through the getters, so subclass overrides appear in the output,
     * while style id and strength come straight from the fields.
     */
    public String toString() {
      String text = "Skus="+this.skus;
      text = text+(", getStyleID="+this.styleId);
      text = text+(", getPatternID="+this.getPatternId());
      text = text+(", getPaletteID="+this.getPaletteId());
      text = text+(", getStrength="+this.strength);
      text = text+(", getColors="+this.getColors());
      return text;
    }
  }

  /**
   * Built through AbstractSku with an empty pattern id; the PatternConfig it carries lives in its
   * own style field.
   */
  public static final class StyleSku extends AbstractSku {
    public final PatternConfig style;

    public StyleSku(SkuRecord sku, String groupId, PatternConfig style) {
      super(sku, groupId, "");
      this.style = style;
    }

    public final PatternConfig getStyle() {
      return this.style;
    }
  }

  /**
   * Offsets start at -1000 and alignment at PatternType.NONE unless a HairDyePayload supplies them.
   */
  public static final class MaskSku extends SkuConfig.Sku {
    public final List<String> patternNames;
    public final List<Integer> strengths;
    public final List<Integer> colorIndices;
    public float offsetX = -1000.0F;
    public float offsetY = -1000.0F;

    public PatternType alignment;
    public boolean flipped;

    /**
     * Copies the base fields from sku and starts with empty name, strength and index lists.
     */
    public MaskSku(SkuConfig.Sku sku) {
      super(sku);
      this.alignment = PatternType.NONE;
      this.patternNames = new ArrayList<String>();
      this.strengths = new ArrayList<Integer>();
      this.colorIndices = new ArrayList<Integer>();
    }

    public MaskSku(SkuConfig.Sku sku, HairDyePayload payload) {
      super(sku);
      this.alignment = PatternType.NONE;
      this.patternNames = new ArrayList<String>();
      this.strengths = new ArrayList<Integer>();
      this.colorIndices = new ArrayList<Integer>();
      // Each dye color adds one entry to all three temporary lists, so patternNames, strengths and
      // colorIndices end with equal length and in the order of payload.getColors().
      List<HairDyePayload.HairDyeColor> dyeColors = payload.getColors();
      List colorIds = new ArrayList();
      List intensities = new ArrayList();
      List shades = new ArrayList();
      Iterator iterator = dyeColors.iterator();

      while(iterator.hasNext()) {
        HairDyePayload.HairDyeColor dyeColor = (HairDyePayload.HairDyeColor)iterator.next();
        colorIds.add(dyeColor.getColorId());
        intensities.add(Integer.valueOf(dyeColor.getIntensity()));
        shades.add(Integer.valueOf(dyeColor.getShade()));
      }

      this.patternNames.clear();
      this.patternNames.addAll(colorIds);
      this.strengths.clear();
      this.strengths.addAll(shades);
      this.colorIndices.clear();
      this.colorIndices.addAll(intensities);
      this.offsetY = payload.getIntensity();
      this.offsetX = payload.getBrightness();
      this.flipped = payload.isShimmer();
      this.alignment = payload.getFinish();
    }

    /**
     * Read-only view over the live list, so changes made through the public field still show
     * through it.
     */
    public final List<String> getPatternNames() {
      return java.util.Collections.unmodifiableList(this.patternNames);
    }

    public final boolean isFlipped() {
      return this.flipped;
    }

    /**
     * Returns the live list itself, unlike getPatternNames.
     */
    public final List<Integer> getColorIndices() {
      return this.colorIndices;
    }
  }

  public static final class TemplateSku extends SkuConfig.AbstractSku {
    public TemplateSku(SkuRecord sku, String groupId, String patternId) {
      super(sku, groupId, patternId);
    }
  }

  /**
   * Sku whose ids and colors are derived from a list of ColorUnit entries instead of the base
   * fields; each unit names a palette, holds that palette's colors and an index selecting one of
   * them.
   */
  public static final class ColorUnitSku extends SkuConfig.Sku {
    public final List<SkuConfig.ColorUnitSku.ColorUnit> units;

    @Override
    public final String getPatternId() {
      // The first unit speaks for the whole SKU; with no units the result is null, not the base
      // patternId field.
      return !this.units.isEmpty() ? this.units.get(0).getPatternId() : null;
    }

    @Override
    public final String getPaletteId() {
      return !this.units.isEmpty() ? this.units.get(0).getPaletteId() : null;
    }

    @Override
    public final List<ColorItem> getColors() {
      // Collects each unit's selected color and skips a unit whose index is not below its color
      // count. Example: indices 1 and 4 over two three-entry lists give a one-element result
      // holding the first unit's entry at index 1.
      ArrayList colors = new ArrayList();
      Iterator iterator = this.units.iterator();

      while (iterator.hasNext()) {
        SkuConfig.ColorUnitSku.ColorUnit unit = (SkuConfig.ColorUnitSku.ColorUnit) iterator.next();
        if (unit.getPaletteColorIndex() < unit.getColors().size()) {
          colors.add(unit.getColors().get(unit.getPaletteColorIndex()));
        }
      }
      return colors;
    }

    public final List<SkuConfig.ColorUnitSku.ColorUnit> getUnits() {
      // Read-only view backed by the live units list, so it reflects later setUnits calls.
      return Collections.unmodifiableList(this.units);
    }

    public final void setUnits(List<SkuConfig.ColorUnitSku.ColorUnit> newUnits) {
      // Clearing first makes the call replace rather than append; each unit is rebuilt through the
      // ColorUnit constructor, which builds a new color list.
      this.units.clear();
      Iterator iter = newUnits.iterator();

      while (iter.hasNext()) {
        SkuConfig.ColorUnitSku.ColorUnit unit = (SkuConfig.ColorUnitSku.ColorUnit) iter.next();
        this.units.add(new SkuConfig.ColorUnitSku.ColorUnit(unit.patternId, unit.paletteId, unit.colorName, unit.paletteColorIndex, unit.patternMaskIndex, unit.colors));
      }

    }

    // Reloads each unit's palette and reports whether the selected color no longer matches the stored one.
    public final boolean isChanged() {
      // A new cache per call means every check reads palettes again from PanelDataCenter, while
      // units sharing a palette id within one call load it only once. The loader receives this
      // SKU, but its load works from the key alone.
      LoadingCache cache = CacheBuilder.newBuilder().build(new ColorUnitSkuLoader(this));
      for (SkuConfig.ColorUnitSku.ColorUnit unit : this.units) {
        // Guava caches accept neither null keys nor null loaded values, and getUnchecked rethrows
        // loader failures as an unchecked exception, so each unit needs a palette id that resolves
        // to a list.
        List palette = (List) cache.getUnchecked(unit.getPaletteId());
        // A unit counts as unchanged only when its index is inside the loaded palette and the
        // palette entry at that index both equals the unit's stored color at the same index and
        // has the same engine flag. Example: index 2 against a two-entry palette counts as
        // changed.
        if (unit.getPaletteColorIndex() < palette.size()
            && ((ColorItem) palette.get(unit.getPaletteColorIndex())).equals(unit.getColors().get(unit.getPaletteColorIndex()))
            && ((ColorItem) palette.get(unit.getPaletteColorIndex())).isEngineFlag() == unit.getColors().get(unit.getPaletteColorIndex()).isEngineFlag()) {
          continue;
        }
        // The first mismatch ends the scan; the loaded palettes are dropped before returning.
        cache.invalidateAll();
        return true;
      }
      // Reached when every unit matched, which includes the case of no units at all.
      cache.invalidateAll();
      return false;
    }

    public final String toString() {
      // getSku gives the first record or null, and null selects the placeholder text.
      String sku = "Sku guid="+(getSku() == null?"NULL metadata":getSku().getGuid());
      sku = (sku + ", getColorUnits=" + Collections.unmodifiableList(this.units));


      return sku;
    }







    /**
     * A null source gives a null record and no units. Only the source's first record is carried
     * over, because getSku returns element 0.
     */
    public ColorUnitSku(SkuConfig.ColorUnitSku source) {
      this(source==null?null:source.getSku(), source==null?java.util.Collections.<SkuConfig.ColorUnitSku.ColorUnit>emptyList():java.util.Collections.unmodifiableList(source.units));
    }

    /**
     * units must exist before setUnits runs, since setUnits clears it and then fills it.
     */
    public ColorUnitSku(SkuRecord sku, List<SkuConfig.ColorUnitSku.ColorUnit> units) {
      super(sku);
      this.units = new ArrayList();
      this.setUnits(units);
    }

    /**
     * Ids and indices are final; colors is filled once in the constructor and getColors exposes it
     * read-only.
     */
    public static final class ColorUnit {
      public final String patternId;
      public final String paletteId;
      public final String colorName;
      public final int paletteColorIndex;
      public final int patternMaskIndex;
      public final List<ColorItem> colors;

      public final String getPatternId() {
        return this.patternId;
      }

      public final String getPaletteId() {
        return this.paletteId;
      }

      public final int getPaletteColorIndex() {
        return this.paletteColorIndex;
      }

      public final List<ColorItem> getColors() {
        return Collections.unmodifiableList(this.colors);
      }

      public final String toString() {
        String text = "patternId="+this.patternId;
        text = text+(", paletteId="+this.paletteId);
        text = text+(", paletteColorIndex="+this.paletteColorIndex);
        text = text+(", patternMaskIndex="+this.patternMaskIndex);
        text = text+(", colors="+this.colors);
        return text;
      }

      /**
       * colors is a new list filled with new ColorItem(...) per input, so later changes to the
       * caller's list do not reach this unit.
       */
      public ColorUnit(String patternId, String paletteId, String colorName, int paletteColorIndex, int patternMaskIndex, List<ColorItem> colorItems) {
        this.colors = new ArrayList();
        this.patternId = patternId;
        this.paletteId = paletteId;
        this.colorName = colorName;
        this.paletteColorIndex = paletteColorIndex;
        this.patternMaskIndex = patternMaskIndex;
        Iterator iterator = colorItems.iterator();

        while(iterator.hasNext()) {
          ColorItem color = (ColorItem)iterator.next();
          this.colors.add(new ColorItem(color));
        }

      }
    }
  }

  /**
   * Sku carrying ten render settings taken from a RenderQuality, with no style id.
   */
  public static final class AdjustmentSku extends Sku {
    public int intensity;
    public int radius;
    public int spread;
    public int offset;
    public int scale;
    public int angle;
    public int depth;
    public int shift;
    public boolean enabled;
    public boolean reversed;

    public AdjustmentSku(AdjustmentSku source) {
      // A null source gives a null record, null ids, no colors, strength 0 and the default zero or
      // false settings. Colors come from source.getColors(), which for this type is the base list.
      super(source == null ? null : source.getSku(), source == null ? null : source.getPatternId(), source == null ? null : source.getPaletteId(), source == null ? null : source.getVariantId(), source == null ? null : source.getStyleId(), source == null ? Collections.<ColorItem>emptyList() : source.getColors(), source == null ? 0 : source.getStrength());
      if (source != null) {
        this.intensity = source.intensity;
        this.radius = source.radius;
        this.spread = source.spread;
        this.offset = source.offset;
        this.scale = source.scale;
        this.angle = source.angle;
        this.depth = source.depth;
        this.shift = source.shift;
        this.enabled = source.enabled;
        this.reversed = source.reversed;
      }

    }

    /**
     * Style id is fixed to null; each setting is read from quality once here, so later changes to
     * quality are not reflected.
     */
    public AdjustmentSku(SkuRecord sku, String patternId, String paletteId, String variantId, Iterable<ColorItem> colorItems, int strength, RenderQuality quality) {
      super(sku, patternId, paletteId, variantId, null, colorItems, strength);
      this.intensity = quality.getIntensity();
      this.radius = quality.getRadius();
      this.spread = quality.getSpread();
      this.offset = quality.getOffset();
      this.scale = quality.getScale();
      this.angle = quality.getAngle();
      this.depth = quality.getDepth();
      this.shift = quality.getShift();
      this.enabled = quality.isEnabled();
      this.reversed = quality.isReversed();
    }
  }

  /**
   * Same structure and rules as ColorUnitSku, with UnitColor entries and UnitSkuLoader behind
   * isChanged.
   */
  public static final class UnitSku extends Sku {
    public final List<UnitColor> units;

    @Override
    public final String getPatternId() {
      // The first unit supplies the id; no units gives null.
      return !this.units.isEmpty() ? this.units.get(0).getPatternId() : null;
    }

    @Override
    public final String getPaletteId() {
      return !this.units.isEmpty() ? this.units.get(0).getPaletteId() : null;
    }

    @Override
    public final List<ColorItem> getColors() {
      // Example: a unit with index 0 over [a, b] and a unit with index 2 over [c] yield just [a],
      // since 2 is not below 1.
      ArrayList colors = new ArrayList();
      Iterator iterator = this.units.iterator();

      while(iterator.hasNext()) {
        UnitColor unit = (UnitColor)iterator.next();
        if(unit.getPaletteColorIndex() < unit.getColors().size()) {
          colors.add(unit.getColors().get(unit.getPaletteColorIndex()));
        }
      }

      return colors;
    }

    public final List<UnitColor> getUnits() {
      return java.util.Collections.unmodifiableList(this.units);
    }

    public final void setUnits(List<UnitColor> newUnits) {
      // Replaces the contents; each entry becomes a new UnitColor with its own color list.
      this.units.clear();
      Iterator iterator = newUnits.iterator();

      while(iterator.hasNext()) {
        UnitColor unit = (UnitColor)iterator.next();
        this.units.add(new UnitColor(unit.patternId, unit.paletteId, unit.colorName, unit.paletteColorIndex, unit.patternMaskIndex, unit.colors));
      }

    }

    // Reloads each unit's palette and reports whether the selected color no longer matches the stored one.
    public final boolean isChanged() {
      // A new cache per call reloads palettes every time, but each distinct palette id loads only
      // once within the call.
      LoadingCache cache = CacheBuilder.newBuilder().build(new UnitSkuLoader(this));
      for (UnitColor unit : this.units) {
        List palette = (List) cache.getUnchecked(unit.getPaletteId());
        // Index in range, an equal color and an equal engine flag are all required for the unit to
        // count as unchanged.
        if (unit.getPaletteColorIndex() < palette.size()
            && ((ColorItem) palette.get(unit.getPaletteColorIndex())).equals(unit.getColors().get(unit.getPaletteColorIndex()))
            && ((ColorItem) palette.get(unit.getPaletteColorIndex())).isEngineFlag() == unit.getColors().get(unit.getPaletteColorIndex()).isEngineFlag()) {
          continue;
        }
        cache.invalidateAll();
        return true;
      }
      // Reached when there are no units or every unit matched.
      cache.invalidateAll();
      return false;
    }

    public final String toString() {
      String text = "Sku guid="+(this.getSku() == null?"NULL metadata":this.getSku().getGuid());
      text = text+(", getColorUnits="+java.util.Collections.unmodifiableList(this.units));
      return text;
    }

    public UnitSku(UnitSku source) {
      // Carries over only the first record plus rebuilt units; a null source gives a null record
      // and no units.
      this(source == null?null:source.getSku(), source == null?java.util.Collections.<UnitColor>emptyList():java.util.Collections.unmodifiableList(source.units));
    }

    public UnitSku(SkuRecord sku, List<UnitColor> units) {
      super(sku);
      this.units = new ArrayList();
      this.setUnits(units);
    }

    /**
     * Holder with final ids and indices and a read-only view of its color list.
     */
    public static final class UnitColor {
      public final String patternId;
      public final String paletteId;
      public final String colorName;
      public final int paletteColorIndex;
      public final int patternMaskIndex;
      public final List<ColorItem> colors;

      public final String getPatternId() {
        return this.patternId;
      }

      public final String getPaletteId() {
        return this.paletteId;
      }

      public final int getPaletteColorIndex() {
        return this.paletteColorIndex;
      }

      public final List<ColorItem> getColors() {
        return Collections.unmodifiableList(this.colors);
      }

      public final String toString() {
        String text = "patternId="+this.patternId;
        text = text+(", paletteId="+this.paletteId);
        text = text+(", paletteColorIndex="+this.paletteColorIndex);
        text = text+(", patternMaskIndex="+this.patternMaskIndex);
        text = text+(", colors="+this.colors);
        return text;
      }

      /**
       * colors is a new list filled with new ColorItem(...) per input.
       */
      public UnitColor(String patternId, String paletteId, String colorName, int paletteColorIndex, int patternMaskIndex, List<ColorItem> colorItems) {
        this.colors = new ArrayList();
        this.patternId = patternId;
        this.paletteId = paletteId;
        this.colorName = colorName;
        this.paletteColorIndex = paletteColorIndex;
        this.patternMaskIndex = patternMaskIndex;
        Iterator iterator = colorItems.iterator();

        while(iterator.hasNext()) {
          ColorItem color = (ColorItem)iterator.next();
          this.colors.add(new ColorItem(color));
        }

      }
    }
  }

  /**
   * Sku plus sizeStrength, which toString appends to the base text.
   */
  public static final class SizeSku extends SkuConfig.Sku {
    public int sizeStrength;

    public SizeSku(SkuConfig.SizeSku source) {
      super(source);
      // A null source gives 0, matching the zero strength the base copy gives.
      this.sizeStrength = source==null?0:source.sizeStrength;
    }

    public String toString() {
      String text = super.toString();
      text = text+(", getSizeStrength="+this.sizeStrength);
      return text;
    }

    public SizeSku(SkuRecord sku, String patternId, String paletteId, String variantId, List<ColorItem> colorItems, int strength, int sizeStrength) {
      // Style id is fixed to null.
      super(sku, patternId, paletteId, variantId, null, colorItems, strength);
      this.sizeStrength = sizeStrength;
    }
  }

  public static final class PaletteSku extends Sku {
    public PaletteSku(SkuConfig.PaletteSku source) {
      super(source);
    }

    public PaletteSku(SkuRecord sku, String paletteId, String variantId, Iterable<ColorItem> colorItems, int strength) {
      // The pattern id is always DEFAULT_PATTERN's id and the style id is null; only record,
      // palette, variant, colors and strength vary.
      super(sku, Pattern2.DEFAULT_PATTERN.getPatternId2(), paletteId, variantId, null, colorItems, strength);
    }
  }

  public static final class ColorSku extends SkuConfig.Sku {
    public String styleName;
    /**
     * -1 marks an unset index. Both constructors overwrite firstIndex and secondIndex, while
     * selectedIndex changes only through setSelectedIndex.
     */
    public int firstIndex = -1;
    public int secondIndex = -1;
    public int selectedIndex = -1;
    public int flags;

    public final int getSecondIndex() {
      return this.secondIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
    }

    public final int getSelectedIndex() {
      return this.selectedIndex;
    }

    /**
     * styleName is taken from the source's pattern id through getPatternId; selectedIndex keeps
     * its -1 initializer.
     */
    public ColorSku(SkuConfig.ColorSku source) {
      super(source);
      this.flags = source.flags;
      this.styleName = source.getPatternId();
      this.firstIndex = source.firstIndex;
      this.secondIndex = source.secondIndex;
    }

    public ColorSku(SkuRecord sku, String patternId, String paletteId, String variantId, List<ColorItem> colorItems, int strength, int flags, int firstIndex, int secondIndex) {
      // Style id is the empty string, and styleName repeats patternId.
      super(sku, patternId, paletteId, variantId, "", colorItems, strength);
      this.flags = flags;
      this.firstIndex = firstIndex;
      this.secondIndex = secondIndex;
      this.styleName = patternId;
    }
  }

  /**
   * Default-record Sku holding an ordered name list and a name-to-ColorItem map that setNames
   * fills together.
   */
  public final static class TextureSku extends SkuConfig.Sku {
    public List<String> names;
    public Map<String, ColorItem> lookup;

    public final List<String> getNames() {
      // Returns a new list, so callers cannot change names through the result.
      return new ArrayList(this.names);
    }

    public final void setNames(List<String> newNames) {
      // Both containers are cleared first so they hold only newNames. A duplicate name appears
      // twice in names but has one map entry, the later put replacing the earlier.
      this.names.clear();
      this.lookup.clear();
      Iterator iterator = newNames.iterator();

      while (iterator.hasNext()) {
        String name = (String) iterator.next();
        this.names.add(name);
        this.lookup.put(name, new ColorItem(null));
      }
    }

    public TextureSku() {
      super();
      this.names = new ArrayList();
      this.lookup = new HashMap();
    }
  }

  public static final class PatternSku extends SkuConfig.Sku {
    public final int kind;
    public final SkuConfig.PatternSku.Dimensions dimensions;
    public final int extent;

    public PatternSku(SkuConfig.PatternSku source) {
      super(source);
      this.kind = source.kind;
      // The Dimensions object is shared with the source; its fields are final ints.
      this.dimensions = source.dimensions;
      this.extent = source.extent;
    }

    /**
     * kind, dimensions and extent are final and set only here or by the copy constructor.
     */
    public PatternSku(SkuRecord sku, String patternId, String paletteId, String variantId, String styleId, Iterable<ColorItem> colorItems, int strength, int kind, SkuConfig.PatternSku.Dimensions dimensions, int extent) {
      super(sku, patternId, paletteId, variantId, styleId, colorItems, strength);
      this.kind = kind;
      this.dimensions = dimensions;
      this.extent = extent;
    }

    /**
     * Four final ints, reached only through the fields.
     */
    public static final class Dimensions {
      public final int first;
      public final int second;
      public final int third;
      public final int fourth;

      public Dimensions(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
      }
    }
  }

  public abstract static class AbstractSku extends Sku {
    public AbstractSku(SkuRecord sku, String groupId, String patternId) {
      // Uses the group-aware constructor with empty palette, variant and style ids, no colors and
      // strength 0, so subclasses differ only in record, group and pattern id.
      super(sku, groupId, patternId, "", "", "", java.util.Collections.<ColorItem>emptyList(), 0);
    }
  }
}
