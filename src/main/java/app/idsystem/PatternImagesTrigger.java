/*
 * Final mapping step of a pattern image download. It receives the map of downloaded resource specs
 * keyed by url and pairs it with the patterns, textures and palettes captured at construction to
 * build a PatternBundleData. The id is used only to tag the log line. Its input type is the
 * ConcurrentHashMap that ConcurrentMapMerger fills, so it can follow a step that collects per-item
 * maps into one.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.core.Logger;
import io.reactivex.functions.Function;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;

public final class PatternImagesTrigger
    implements Function<ConcurrentHashMap<String, ResourceSpec>, PatternBundle.PatternBundleData>
{
    public final int id;
    public final Collection<AlviRel> patterns;
    public final List<PatternBuilder> textures;
    public final List<PaletteParser> palettes;
    @Override
    public PatternBundle.PatternBundleData apply(@NonNull final ConcurrentHashMap<String, ResourceSpec> patternPicPaths)
    {
        // The fields are read into locals and passed on without copying the collections, so the
        // returned bundle shares the same list instances with this trigger.
        final int id = this.id;
        final Collection<AlviRel> patterns = this.patterns;
        final Collection<PatternBuilder> textures = this.textures;
        final Collection<PaletteParser> palettes = this.palettes;
        Logger.info("IdSystemDataHelper", "[#" + id + "] trigger #downloadPatternImages(); done");
        return new PatternBundle.PatternBundleData(patterns, textures, palettes, patternPicPaths);
    }

    public PatternImagesTrigger(int id, @NonNull Collection<AlviRel> patterns, @NonNull final List<PatternBuilder> textures, @NonNull final List<PaletteParser> palettes)
    {
        this.id = id;
        this.patterns = patterns;
        this.textures = textures;
        this.palettes = palettes;
    }

    public static Function<ConcurrentHashMap<String, ResourceSpec>, PatternBundle.PatternBundleData> create(int id, Collection<AlviRel> patterns, @NonNull final List<PatternBuilder> textures, @NonNull final List<PaletteParser> palettes)
    {
        return new PatternImagesTrigger(id, patterns, textures, palettes);
    }
}
