/*
 * Checks the parsed responses for a request and starts the image downloads they need, as an RxJava
 * function from a list of LookResults.Result2 to a Single. apply flattens patterns, textures and
 * palettes across all responses. It fails with IdSystemDataNotFoundException when none came back
 * or when a requested id has no matching guid, and it returns the EMPTY2 bundle when nothing needs
 * downloading. Otherwise it merges the three download streams, collects their results into one map
 * and maps that through PatternImagesTrigger. Only patterns are checked against the database;
 * every texture and palette is downloaded.
 */
package app.idsystem;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.download2.NetworkTaskManager;
import app.idinfo.IdSystemInfoDao;
import app.palette2.AlviRel;
import app.palette2.PatternBuilder;
import app.palette2.PaletteParser;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ValidComponentsMapper implements io.reactivex.functions.Function {
  /**
   * Cache passed to every download function this mapper creates.
   */
  public InternalCache cacheStore;
  public List ids;
  /**
   * Used only to tag log lines and error messages.
   */
  public int requestId;
  public NetworkTaskManager.Priority session;

  @Override
  public final Object apply(Object list) {
    List patterns;
    List textures;
    List palettes;
    List responses = (List) list;
    String tag = "IdSystemDataHelper";
    String format = "[#" + requestId + "] get valid components from IdSystemParser.Response";
    Logger.log(tag, format);
    // transformAndConcat keeps response order; for example, two responses with 2 and 3 patterns
    // give one list of 5.
    com.google.common.collect.FluentIterable patternSource = com.google.common.collect.FluentIterable.from(responses);
    com.google.common.base.Function patternExtractor = PatternListExtractor.instance();
    com.google.common.collect.FluentIterable patternStream = patternSource.transformAndConcat(patternExtractor);
    patterns = patternStream.toList();
    com.google.common.collect.FluentIterable textureSource = com.google.common.collect.FluentIterable.from(responses);
    com.google.common.base.Function textureExtractor = ResponseBuilderExtractor.instance();
    com.google.common.collect.FluentIterable textureStream = textureSource.transformAndConcat(textureExtractor);
    textures = textureStream.toList();
    com.google.common.collect.FluentIterable paletteSource = com.google.common.collect.FluentIterable.from(responses);
    com.google.common.base.Function paletteExtractor = ResponseVersionExtractor.instance();
    com.google.common.collect.FluentIterable paletteStream = paletteSource.transformAndConcat(paletteExtractor);
    palettes = paletteStream.toList();

    boolean emptyPatterns = patterns.isEmpty();
    boolean emptyTextures = textures.isEmpty();
    // Fails only when all three lists are empty; one non-empty list is enough to go on to the id
    // check.
    if (emptyPatterns && emptyTextures && palettes.isEmpty()) {
      io.reactivex.Single error = io.reactivex.Single.error(new IdSystemDataNotFoundException("[#" + requestId + "] All components are invalid . ids=" + ids));
      return error;
    }

    List ids = this.ids;
    // Guids of all three kinds go into one set, so an id matches whichever kind carries it.
    Collection hashSet = new HashSet(com.google.common.collect.Collections2.transform(patterns, ComponentIdMapper.instance()));
    hashSet.addAll(com.google.common.collect.Collections2.transform(textures, HandlerIdMapper.instance()));
    hashSet.addAll(com.google.common.collect.Collections2.transform(palettes, DescriptorIdMapper.instance()));

    // Example: ids [A, B] with pattern guid A and palette guid B pass; if no component carries B,
    // the Single fails.
    if (!hashSet.containsAll(ids)) {
      return io.reactivex.Single.error(new IdSystemDataNotFoundException("[#" + requestId + "] One or more components are invalid. ids=" + this.ids));
    }

    // Only patterns not yet stored in the database need their images downloaded
    Collection filter = com.google.common.collect.Collections2.filter(patterns, ValidEntryPredicate.instance());
    tag = "IdSystemDataHelper";
    // Collections2.filter returns a live view, so this size(), the isEmpty() below and the later
    // iteration each rerun the database lookup for every pattern.
    format = "[#" + requestId + "] filteredPatterns.size()=" + filter.size();
    Logger.log(tag, format);
    // Textures and palettes are not filtered, so any one of them still leads to the download path
    // even when every pattern is already stored.
    if (filter.isEmpty() && textures.isEmpty() && palettes.isEmpty()) {
      return io.reactivex.Single.just(PatternBundle.PatternBundleData.EMPTY2);
    }
    tag = "IdSystemDataHelper";
    format = "[#" + requestId + "] trigger #downloadPatternImages(); start";
    Logger.log(tag, format);

    // merge subscribes to all three streams at once, so results of different kinds may interleave.
    // collectInto calls ConcurrentMapMerger with the map and each result, and the filtered
    // patterns, not all patterns, are handed to PatternImagesTrigger.
    return io.reactivex.Flowable.merge(
            io.reactivex.Flowable.fromIterable(textures).flatMap(FilterHandlerMapper.of(session, cacheStore)),
            io.reactivex.Flowable.fromIterable(filter).flatMap(FilterEntryMapper.of(session, cacheStore)),
            io.reactivex.Flowable.fromIterable(palettes).flatMap(FilterDescriptorMapper.of(session, cacheStore)))
            .collectInto(new ConcurrentHashMap(), ConcurrentMapMerger.getInstance())
            .map(PatternImagesTrigger.create(requestId, filter, textures, palettes));
  }

  /**
   * Guid accessors used by the id mappers; patterns, textures and palettes each expose attr_guid.
   */
  public static String getHandlerGuid(PatternBuilder patternBuilder) {
    return patternBuilder.attr_guid;
  }

  /**
   * Runs a database lookup on every call and returns true when IdSystemInfoDao finds no entry for
   * the pattern's guid, which marks the pattern for download.
   */
  public static boolean isMissingFromDatabase(AlviRel alviRel) {
    SQLiteDatabase database = YMKDatabase.getDatabase();
    String guid = alviRel.attr_guid;
    return !IdSystemInfoDao.exists(database, guid);
  }

  public static String getEntryGuid(AlviRel alviRel) {
    return alviRel.attr_guid;
  }

  public static String getDescriptorGuid(PaletteParser paletteParser) {
    return paletteParser.attr_guid;
  }

  public ValidComponentsMapper(int requestId, List ids, NetworkTaskManager.Priority session, InternalCache cacheStore) {
    this.requestId = requestId;
    this.ids = ids;
    this.session = session;
    this.cacheStore = cacheStore;
  }
}
