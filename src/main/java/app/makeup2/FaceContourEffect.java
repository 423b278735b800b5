/*
 * Holds an optional highlight setting, an optional contour setting and one intensity that covers
 * both, all in final fields. A Builder assembles or copies the effect, and validate rejects the
 * case where both settings are missing. Each SettingItem carries model and texture locations, a
 * side, a layer, a variant index and its own copied list of colour items. assignIds draws one
 * number from a counter shared across the process and gives it to both settings, so a highlight
 * and a contour from one effect end up with the same id.
 */
package app.makeup2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import beauty.ContourSide;

public final class FaceContourEffect
  implements Validatable
{
  public final FaceContourEffect.SettingItem contour;
  /**
   * Covers the effect as a whole; the Builder starts it at 50 when nothing is copied in.
   */
  public final int intensity;
  public final FaceContourEffect.SettingItem highlight;

  public FaceContourEffect(FaceContourEffect.SettingItem highlight, FaceContourEffect.SettingItem contour, int intensity)
  {
    this.highlight = highlight;
    this.contour = contour;
    this.intensity = intensity;
  }

  public final FaceContourEffect.SettingItem getContour()
  {
    return this.contour;
  }

  public final int getIntensity()
  {
    return this.intensity;
  }

  public final FaceContourEffect.SettingItem getHighlight()
  {
    return this.highlight;
  }

  @Override
  public final void validate()
  {
    // At least one of highlight and contour has to be set.
    if (this.highlight == null)
    {
      // A set highlight lets contour be null; only when both are null does this throw
      // NullPointerException with the message below.
      Objects.requireNonNull(this.contour, "highlight and contour setting are null");
    }
  }

  public final void assignIds()
  {
    // The counter advances on every call, even when both settings already carry ids and neither
    // takes the new value.
    int id = FaceContourEffect.SettingItem.idCounter.getAndIncrement();
    FaceContourEffect.SettingItem highlight = this.highlight;
    if (highlight != null)
      FaceContourEffect.SettingItem.assignId(highlight, id);
    FaceContourEffect.SettingItem contour = this.contour;
    if (contour != null)
      FaceContourEffect.SettingItem.assignId(contour, id);
  }

  public static class Builder
  {
    public int intensity = 50;
    public FaceContourEffect.SettingItem contour;
    public FaceContourEffect.SettingItem highlight;

    /**
     * Copies only the non-null settings. Intensity is taken only when at least one of them is set,
     * so an effect with both null leaves the builder as it was, and a null effect is a no-op.
     */
    public FaceContourEffect.Builder copyFrom(FaceContourEffect effect)
    {
      if (effect == null)
        return this;
      if (effect.highlight != null)
      {
        this.highlight = effect.highlight;
        this.intensity = effect.intensity;
      }
      if (effect.contour != null)
      {
        this.contour = effect.contour;
        this.intensity = effect.intensity;
      }
      return this;
    }

    public Builder setContour(FaceContourEffect.SettingItem contour)
    {
      this.contour = contour;
      return this;
    }

    public Builder setHighlight(FaceContourEffect.SettingItem highlight)
    {
      this.highlight = highlight;
      return this;
    }

    public Builder setIntensity(int intensity)
    {
      this.intensity = intensity;
      return this;
    }

    public FaceContourEffect build()
    {
      return new FaceContourEffect(this.highlight, this.contour, this.intensity);
    }
  }

  public static class SettingItem
  {
    /**
     * Starts at 0, so ids drawn from it stay clear of the -1 marker for an unassigned id.
     */
    public static final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Not final, but the constructors fill it only with an ImmutableList, so add or set on the
     * list throws; the ColorItem elements can still be changed, as withIntensity does.
     */
    public List<MakeupData.ColorItem> items;
    public final ContourSide type;
    public final int layer;
    public final String modelPath;
    public final String modelKey;
    public final String name;
    public final int variant;
    public final String texturePath;
    public final String textureKey;
    /**
     * -1 means no id yet; assignId replaces only this value.
     */
    public int id = -1;

    public SettingItem(String name, String modelPath, String modelKey, String texturePath, String textureKey, List<MakeupData.ColorItem> items, ContourSide type, int layer, int variant)
    {
      this(-1, name, modelPath, modelKey, texturePath, textureKey, items, type, layer, variant);
    }

    public SettingItem(int id, String name, String modelPath, String modelKey, String texturePath, String textureKey, List<MakeupData.ColorItem> items, ContourSide type, int layer, int variant)
    {
      this.name = name;
      this.id = id;
      this.modelPath = modelPath;
      this.modelKey = modelKey;
      this.texturePath = texturePath;
      this.textureKey = textureKey;
      this.items = copyItems(items);
      this.type = type;
      this.layer = layer;
      this.variant = variant;
    }

    /**
     * Copies id and scalar fields, and copyItems gives the copy new ColorItem instances, so
     * changing the copy's items leaves the source's list elements untouched.
     */
    public SettingItem(FaceContourEffect.SettingItem item)
    {
      this(item.id, item.name, item.modelPath, item.modelKey, item.texturePath, item.textureKey, item.items, item.type, item.layer, item.variant);
    }

    // Deep copy, so changes on one setting don't leak into another.
    public static List<MakeupData.ColorItem> copyItems(List<MakeupData.ColorItem> items)
    {
      // Lists.transform is lazy; ImmutableList.copyOf forces ItemCopier to run once per element,
      // and a null list throws NullPointerException.
      return com.google.common.collect.ImmutableList.copyOf(com.google.common.collect.Lists.transform(items, ItemCopier.instance()));
    }

    // Keeps an already assigned id.
    public static void assignId(FaceContourEffect.SettingItem item, int id)
    {
      if (item.id == -1)
        item.id = id;
    }

    public List<MakeupData.ColorItem> getItems()
    {
      return this.items;
    }

    public int getId()
    {
      return this.id;
    }

    public int getLayer()
    {
      return this.layer;
    }

    public int getVariant()
    {
      return this.variant;
    }

    public String getModelPath()
    {
      return this.modelPath;
    }

    public String getModelKey()
    {
      return this.modelKey;
    }

    public String getTexturePath()
    {
      return this.texturePath;
    }

    public String getName()
    {
      return this.name;
    }

    public String getTextureKey()
    {
      return this.textureKey;
    }

    public ContourSide getType()
    {
      return this.type;
    }

    /** The pattern the setting draws (its masks are the pattern's own). */
    public String getPrimaryGuid()
    {
      return this.modelKey;
    }

    /** The palette the setting colours with. */
    public String getSecondaryGuid()
    {
      return this.texturePath;
    }

    public ContourSide getSide()
    {
      return this.type;
    }
  }
}
