/*
 * Holds what a pattern download yields: a table of resource specs keyed by url. The
 * PatternBundleData subclass also holds the parsed patterns, textures and palettes. Both
 * constructors store the given references as they are, without copying. The no-arg constructors
 * fill every field with empty immutable collections, and EMPTY and EMPTY2 share those.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;

public class PatternBundle
{
    public final static PatternBundle EMPTY = new PatternBundle();

    /** A table of resources to be downloaded. Key is the url. */
    @NonNull
    public final Map<String, ResourceSpec> resources;

    public PatternBundle()
    {
        // Collections.emptyMap is immutable, so any attempt to put into the resources of an empty
        // bundle throws UnsupportedOperationException.
        this(Collections.emptyMap());
    }

    public PatternBundle(@NonNull Map<String, ResourceSpec> resources)
    {
        this.resources = resources;
    }

    public final static class PatternBundleData extends PatternBundle
    {
        public final static PatternBundleData EMPTY2 = new PatternBundleData();

        /** All the palettes. */
        @NonNull
        public final Collection<PaletteParser> palettes;

        /** All the textures. */
        @NonNull
        public final Collection<PatternBuilder> textures;

        /** All the patterns. */
        @NonNull
        public final Collection<AlviRel> patterns;

        /**
         * Construct with a data.
         */
        public PatternBundleData( @NonNull Collection<AlviRel> patterns, @NonNull Collection<PatternBuilder> textures, @NonNull Collection<PaletteParser> palettes, @NonNull Map<String, ResourceSpec> resources)
        {
            // The resources map goes to the base class, so code holding this object as a plain
            // PatternBundle reads the same table.
            super(resources);
            this.palettes = palettes;
            this.textures = textures;
            this.patterns = patterns;
        }

        public PatternBundleData()
        {
            // Every collection here is empty and immutable; EMPTY2 is built this way.
            this(Collections.<AlviRel>emptyList(), Collections.<PatternBuilder>emptyList(), Collections.<PaletteParser>emptyList(), Collections.<String, ResourceSpec>emptyMap());
        }
    }
}
