/*
 * Turns a fixed set of string attributes into an ItemUtils.ItemBundle for one palette entry. The
 * bundle holds the SKU id when one is set, one newly created color record and, unless
 * PaletteParser.shouldSkipPalette says otherwise, one look row linked to that record. buildReport
 * must run on a worker thread and returns the bundle through LookResults.ofNonEmpty.
 */
package app.palette2;

import android.text.TextUtils;

import app.makeup2.MakeupData;
import app.panel.ItemUtils;
import app.panel.LookResults;
import app.panel.LookRow;
import app.template.ColorRecord;
import app.thread.ThreadChecks;

import app.codec.Codec;

import com.google.common.base.Optional;

public final class TextAttributeReporter {
  public final String attr_sku_guid;
  public final String attr_guid;
  public final String attr_color_number;
  public final String attr_intensity;
  public final String attr_glow_intensity;
  public final String attr_coverage_intensity;
  public final String attr_skin_smooth_intensity;
  public final String inner_text;

  // An instance is created once when the class is loaded.
  static {
    new TextAttributeReporter();
  }

  /**
   * Every attribute starts as the empty string, which buildReport treats as absent for the SKU.
   */
  private TextAttributeReporter() {
    attr_sku_guid = "";
    attr_guid = "";
    attr_color_number = "";
    attr_intensity = "";
    attr_glow_intensity = "";
    attr_coverage_intensity = "";
    attr_skin_smooth_intensity = "";
    inner_text = "";
  }

  public final Optional<ItemUtils.ItemBundle> buildReport(
      final String templateRevisionId, final MakeupData.PaletteSource source) {
    // The thread check runs before any work, so a call from a non-worker thread fails the check
    // before a bundle is built.
    ThreadChecks.assertWorkerThread();

    final ItemUtils.ItemBundle ib = new ItemUtils.ItemBundle();
    // The SKU is added only when non-empty, so the default "" leaves skus untouched.
    if (!TextUtils.isEmpty(attr_sku_guid)) {
      ib.skus.add(attr_sku_guid);
    }

    // A fresh GUID is generated on every call, so two calls give two distinct color records, and
    // the look row below links to this one through colorRecord.getId().
    final String colorRecordId = ItemUtils.generateGuid();
    // Only the glow, coverage and skin-smooth attributes come from fields here; every other
    // argument is a fixed literal.
    final String engineData =
        MakeupData.ColorItem.EngineColorData
            .toJsonObject(
                "",
                "",
                "false",
                "-1",
                "",
                "-1",
                null,
                attr_glow_intensity,
                attr_coverage_intensity,
                attr_skin_smooth_intensity)
            .toString();
    // The inner text is trimmed before encoding, and String.valueOf on a String returns the same
    // string, or "null" when it is null.
    final ColorRecord colorRecord =
        new ColorRecord(
            colorRecordId,
            templateRevisionId,
            ItemUtils.encodeText(inner_text.trim()),
            String.valueOf(attr_intensity),
            source.name(),
            engineData,
            attr_guid,
            "");
    ib.colors.add(colorRecord);

    if (!PaletteParser.shouldSkipPalette(attr_guid, source)) {
      // The download flag is true only for PaletteSource.DOWNLOAD, and the finish settings are the
      // builder's defaults serialized with Gson.
      final LookRow r = new LookRow(
              attr_guid,
              /* colorRecordId */ colorRecord.getId(),
              1,
              "",
              "",
              source.name(),
              ItemUtils.DEFAULT_VALUE,
              source == MakeupData.PaletteSource.DOWNLOAD,
              /* skuGuid */ attr_sku_guid,
              /* templateRevisionId */ templateRevisionId,
              attr_color_number,
              "",
              Codec.GSON.toJson(new PaletteParser.FinishSettings.Builder().build()));

      ib.looks.add(r);
    }
    return LookResults.ofNonEmpty(ib);
  }
}
