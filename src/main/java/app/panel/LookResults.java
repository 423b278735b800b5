/*
 * Helpers for look query results. ofNonEmpty wraps an ItemBundle in an Optional only when it holds
 * something. Result2 holds ResultEntry items, each with a Payload of pattern, palette and texture
 * that default to their shared INSTANCE objects. The three getters walk the entries and keep only
 * parts that are set.
 */
package app.panel;

import android.text.TextUtils;

import app.core.NullSafeCollections;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LookResults {

    // Present only when the group has at least one entry in either list.
    public static com.google.common.base.Optional<ItemUtils.ItemBundle> ofNonEmpty(ItemUtils.ItemBundle group) {
        // A null group, or one whose items and looks are both empty, gives absent; because null is
        // already excluded, fromNullable here always yields a present Optional.
        if (group != null && (!group.items.isEmpty() || !group.looks.isEmpty())) {
            return com.google.common.base.Optional.fromNullable(group);
        }
        return com.google.common.base.Optional.absent();
    }

    /**
     * Each part starts as its class's INSTANCE; the getters compare by identity against these to
     * tell an unset part from a loaded one.
     */
    public static final class Payload {
        public final AlviRel pattern;
        public final PaletteParser palette;
        public final PatternBuilder texture;

        private Payload() {
            this.pattern = AlviRel.INSTANCE;
            this.palette = PaletteParser.INSTANCE;
            this.texture = PatternBuilder.INSTANCE;
        }
    }

    public static final class ResultEntry {
        public final String id;
        public final Payload payload;

        public ResultEntry() {
            this.id = "";
            this.payload = new Payload();
        }
    }

    public static class Result2 {
        public List<ResultEntry> result;

        /**
         * Starts as an empty immutable list, so a Result2 that is never filled makes every getter
         * return an empty list.
         */
        private Result2() {
            this.result = Collections.emptyList();
        }

        /**
         * Keeps the pattern of each entry with a non-empty id whose pattern is not
         * AlviRel.INSTANCE and has a non-empty attr_guid. For example, entries ("", P1), ("a",
         * INSTANCE) and ("b", P2 with guid "g") give [P2].
         */
        public final List<AlviRel> getPatterns() {
            // An empty result returns the shared empty list; otherwise a new ArrayList is built,
            // which may still end up empty.
            if (NullSafeCollections.isEmptyCollection(result)) {
                return Collections.emptyList();
            }
            List<AlviRel> arrayList = new ArrayList<>();
            for (ResultEntry entry : this.result) {
                // TextUtils.isEmpty is true for null as well as "", so entries with a null id are
                // skipped too.
                if (!TextUtils.isEmpty(entry.id)) {
                    AlviRel alviRel = entry.payload.pattern;
                    if (alviRel == AlviRel.INSTANCE || TextUtils.isEmpty(alviRel.attr_guid)) {
                        continue;
                    } else {
                        arrayList.add(alviRel);
                    }
                }
            }
            return arrayList;
        }

        /**
         * Applies the same filter as getPatterns to each entry's palette part, with
         * PaletteParser.INSTANCE as the unset marker.
         */
        public final List<PaletteParser> getPalettes() {
            if (NullSafeCollections.isEmptyCollection(result)) {
                return Collections.emptyList();
            }
            List<PaletteParser> arrayList = new ArrayList<>();
            for (ResultEntry resultEntry : this.result) {
                if (!TextUtils.isEmpty(resultEntry.id)) {
                    PaletteParser palette = resultEntry.payload.palette;
                    if (palette == PaletteParser.INSTANCE || TextUtils.isEmpty(palette.attr_guid)) {
                        continue;
                    } else {
                        arrayList.add(palette);
                    }
                }
            }
            return arrayList;
        }

        /**
         * Applies the same filter as getPatterns to each entry's texture part, with
         * PatternBuilder.INSTANCE as the unset marker.
         */
        public final List<PatternBuilder> getTextures() {
            if (NullSafeCollections.isEmptyCollection(result)) {
                return Collections.emptyList();
            }
            List<PatternBuilder> arrayList = new ArrayList<>();
            for (ResultEntry attr_texture : result) {
                if (!TextUtils.isEmpty(attr_texture.id)) {
                    PatternBuilder patternBuilder = attr_texture.payload.texture;
                    if (patternBuilder == PatternBuilder.INSTANCE || TextUtils.isEmpty(patternBuilder.attr_guid)) {
                        continue;
                    } else {
                        arrayList.add(patternBuilder);
                    }
                }
            }
            return arrayList;
        }
    }
}
