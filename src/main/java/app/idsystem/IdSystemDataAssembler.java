/*
 * Turns downloaded PatternBundleData into an ItemBundle plus a list of IdSystemInfo records, as an
 * RxJava function whose result is a Single. apply starts a fresh ItemBundle, lets each pattern,
 * texture and palette of the bundle data add itself to it in that order, then builds one
 * IdSystemInfo per requested id. The fields carry request settings shared by these passes: locale
 * and config reach patterns and palettes, while ratio reaches patterns only.
 */
package app.idsystem;

import android.text.TextUtils;
import android.util.Pair;

import app.core.Logger;
import app.makeup2.MakeupData;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;
import app.panel.IdSystemInfo;
import app.panel.ItemUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public final class IdSystemDataAssembler implements io.reactivex.functions.Function {
  /**
   * Requested ids in order; apply creates one IdSystemInfo per entry, duplicates included.
   */
  public List ids;
  public float ratio;
  public MakeupData.PaletteSource config;
  public String locale;
  /**
   * When non-empty, this is attached to every IdSystemInfo; otherwise each one gets an empty list.
   */
  public String pattern;
  /**
   * Used only to tag log lines.
   */
  public int requestId;

  public final void applyDescriptors(ItemUtils.ItemBundle itemBundle, PatternBundle.PatternBundleData patternBundleData) {
    Collection<PaletteParser> palettes = patternBundleData.palettes;
    Iterator<PaletteParser> iterator = palettes.iterator();
    while (iterator.hasNext()) {
      PaletteParser paletteParser = iterator.next();
      paletteParser.parseWith(itemBundle, locale, config, patternBundleData);
    }
  }

  public IdSystemDataAssembler(int requestId, List ids, String pattern, MakeupData.PaletteSource config, String locale, float ratio) {
    this.requestId = requestId;
    this.ids = ids;
    this.pattern = pattern;
    this.config = config;
    this.locale = locale;
    this.ratio = ratio;
  }

  /**
   * Static because it needs none of the request settings: each texture gets only the bundle and
   * the bundle data.
   */
  public static void applyHandlers(ItemUtils.ItemBundle itemBundle, PatternBundle.PatternBundleData patternBundleData) {
    PatternBuilder patternBuilder;
    Iterator<PatternBuilder> iterable = patternBundleData.textures.iterator();
    while (iterable.hasNext()) {
      patternBuilder = iterable.next();
      patternBuilder.addPattern(itemBundle, patternBundleData);
    }
  }

  /**
   * A JSONException from any pattern ends the loop, and patterns handled before it have already
   * written into the bundle.
   */
  public final void applyEntries(ItemUtils.ItemBundle itemBundle, PatternBundle.PatternBundleData patternBundleData) throws JSONException {
    Collection<AlviRel> items = patternBundleData.patterns;
    Iterator<AlviRel> iterator = items.iterator();
    while (iterator.hasNext()) {
      AlviRel alviRel = iterator.next();
      alviRel.build(itemBundle, config, locale, ratio, patternBundleData);
    }
  }

  @Override
  public final Object apply(Object obj) throws JSONException {
    Pair pair;
    PatternBundle.PatternBundleData bundleData = (PatternBundle.PatternBundleData) obj;
    ItemUtils.ItemBundle builder = new ItemUtils.ItemBundle();
    String tag = "IdSystemDataHelper";
    String format = "[#" + this.requestId + "] #makeData(); begin";
    Logger.log(tag, format);
    ItemUtils.ItemBundle build = builder.build();
    // All three passes write into this one built bundle: patterns first, then textures, then
    // palettes.
    applyEntries(build, bundleData);
    applyHandlers(build, bundleData);
    applyDescriptors(build, bundleData);
    format = "[#" + this.requestId + "] #makeData(); end";
    Logger.log(tag, format);
    com.google.common.collect.ImmutableList.Builder arrayList = com.google.common.collect.ImmutableList.builder();
    for (String id : (List<String>) this.ids) {
      // Example: ids ["a","b"] with a null pattern give two IdSystemInfo objects with empty lists,
      // because TextUtils.isEmpty treats null and zero length alike.
      arrayList.add(!TextUtils.isEmpty(this.pattern) ? new IdSystemInfo(id, this.pattern) : new IdSystemInfo(id, Collections.EMPTY_LIST));
    }
    // The second element is builder, the object build() was called on, not the value build()
    // returned.
    pair = new Pair(arrayList.build(), builder);
    // Wrapped in Single.just so the function fits a flatMap stage; a JSONException thrown above
    // reaches RxJava as an error instead.
    return io.reactivex.Single.just(pair);
  }
}
