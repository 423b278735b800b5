/*
 * Static readers for the face-contour entry of a MakeupSessionState. The attached object for
 * FACE_CONTOUR is used when it is a FaceContourEffect, and null is used otherwise. Per-side
 * lookups check the highlight setting first and then the contour, and return the first whose type
 * equals the requested side; with no match they fall back to an empty string, -1 or an empty list.
 * buildPayloadBuilder combines these reads with per-side intensity arrays to build a Builder
 * holding copied settings with new intensities.
 */
package app.makeup2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.Logger;
import beauty.ContourSide;
import beauty.MakeupType;

public abstract class FaceContourSettingHelper
{
  public static final MakeupType TYPE = MakeupType.FACE_CONTOUR;

  public static FaceContourEffect getSetting(MakeupSessionState state)
  {
    // Any other attached value, null included, gives null instead of a ClassCastException.
    Object attached = state.getAttachedObject(TYPE);
    if (attached instanceof FaceContourEffect)
      return (FaceContourEffect) attached;
    return null;
  }

  public static int getIntensity(MakeupSessionState state)
  {
    FaceContourEffect effect = getSetting(state);
    // 50 matches the Builder's default intensity when no effect is attached.
    if (effect == null)
      return 50;
    return effect.getIntensity();
  }

  public static FaceContourEffect.SettingItem getContourItem(MakeupSessionState state)
  {
    FaceContourEffect effect = getSetting(state);
    if (effect == null)
      return null;
    return effect.getContour();
  }

  public static FaceContourEffect.SettingItem getHighlightItem(MakeupSessionState state)
  {
    FaceContourEffect effect = getSetting(state);
    if (effect == null)
      return null;
    return effect.getHighlight();
  }

  public static String getModelPath(MakeupSessionState state, ContourSide side)
  {
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    // Highlight is checked first, so if both settings had the same side, the contour's value would
    // not be returned here.
    if ((highlight != null) && (highlight.getType() == side))
      return highlight.getModelPath();
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((contour != null) && (contour.getType() == side))
      return contour.getModelPath();
    // An empty string, not null, when no effect is attached or neither setting has this side.
    return "";
  }

  public static String getModelKey(MakeupSessionState state, ContourSide side)
  {
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    if ((highlight != null) && (highlight.getType() == side))
      return highlight.getModelKey();
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((contour != null) && (contour.getType() == side))
      return contour.getModelKey();
    return "";
  }

  public static String getTexturePath(MakeupSessionState state, ContourSide side)
  {
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    if ((highlight != null) && (highlight.getType() == side))
      return highlight.getTexturePath();
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((contour != null) && (contour.getType() == side))
      return contour.getTexturePath();
    return "";
  }

  public static String getTextureKey(MakeupSessionState state, ContourSide side)
  {
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    if ((highlight != null) && (highlight.getType() == side))
      return highlight.getTextureKey();
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((contour != null) && (contour.getType() == side))
      return contour.getTextureKey();
    return "";
  }

  public static int getId(MakeupSessionState state, ContourSide side)
  {
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    if ((highlight != null) && (highlight.getType() == side))
      return highlight.getId();
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((contour != null) && (contour.getType() == side))
      return contour.getId();
    // -1 is also the id of a setting that never received one, so a caller cannot tell these two
    // cases apart.
    return -1;
  }

  public static String getTextureSource(MakeupSessionState state, ContourSide side)
  {
    return getTexturePath(state, side);
  }

  public static List<MakeupData.ColorItem> itemsFor(MakeupSessionState state, ContourSide side)
  {
    // Unlike the getters above, both settings can contribute here: if both have the requested
    // side, the list holds the highlight's item and then the contour's.
    List<MakeupData.ColorItem> items = new ArrayList<>();
    FaceContourEffect.SettingItem highlight = getHighlightItem(state);
    FaceContourEffect.SettingItem contour = getContourItem(state);
    if ((highlight != null) && (highlight.getType() == side))
      items.addAll(itemsOf(highlight));
    if ((contour != null) && (contour.getType() == side))
      items.addAll(itemsOf(contour));
    return items;
  }

  public static List<MakeupData.ColorItem> itemsOf(FaceContourEffect.SettingItem item)
  {
    if (item == null)
      return Collections.emptyList();
    // Only the entry at the variant index is used. For example, variant 2 over four items yields
    // just the third item, and a variant outside the list throws IndexOutOfBoundsException.
    return Collections.singletonList(item.getItems().get(item.getVariant()));
  }

  public static FaceContourEffect.SettingItem withIntensity(FaceContourEffect.SettingItem item, int intensity)
  {
    // setIntensity acts on the copy's own ColorItem built by copyItems, so the setting still held
    // in the session state keeps its old intensity.
    FaceContourEffect.SettingItem copy = new FaceContourEffect.SettingItem(item);
    copy.getItems().get(copy.getVariant()).setIntensity(intensity);
    return copy;
  }

  // Returns null when nothing has to change.
  public static FaceContourEffect.Builder buildPayloadBuilder(MakeupSessionState state, Map<ContourSide, int[]> intensities)
  {
    boolean enabled = state.isEnabled(TYPE);
    Logger.debug("FaceContourSettingHelper", "[getNewPayloadBuilderIfNeed] isFeatureEnable=" + enabled + " intensities.isEmpty()=" + intensities.isEmpty());
    FaceContourEffect.Builder builder = null;
    if (enabled && !intensities.isEmpty())
    {
      FaceContourEffect.SettingItem highlight = getHighlightItem(state);
      FaceContourEffect.SettingItem contour = getContourItem(state);
      Logger.debug("FaceContourSettingHelper", "[getNewPayloadBuilderIfNeed] highlightSetting=" + highlight + " contourSetting=" + contour);
      FaceContourEffect.SettingItem newHighlight = null;
      FaceContourEffect.SettingItem newContour = null;
      // Example: {HIGHLIGHT: [70], CONTOUR: []} with both settings present yields a builder
      // holding a highlight copy at 70 and the original contour.
      for (Map.Entry<ContourSide, int[]> entry : intensities.entrySet())
      {
        ContourSide side = entry.getKey();
        int[] values = entry.getValue();
        // An empty array leaves that side unchanged; with a longer array, only its first value is
        // used.
        if (values.length == 0)
        {
          Logger.debug("FaceContourSettingHelper", "ItemSubType=" + side + " newIntensities.length=0");
          continue;
        }
        // A side whose current setting is null is skipped, so an intensity for a missing setting
        // does not create one.
        if ((side == ContourSide.HIGHLIGHT) && (highlight != null))
        {
          newHighlight = withIntensity(highlight, values[0]);
          continue;
        }
        if ((side == ContourSide.CONTOUR) && (contour != null))
        {
          newContour = withIntensity(contour, values[0]);
        }
      }
      // The unchanged side keeps the setting from the state, and the overall intensity is copied
      // from the current effect.
      if ((newHighlight != null) || (newContour != null))
      {
        builder = new FaceContourEffect.Builder();
        builder.setHighlight(newHighlight != null ? newHighlight : highlight);
        builder.setContour(newContour != null ? newContour : contour);
        builder.setIntensity(getIntensity(state));
      }
    }
    return builder;
  }
}
