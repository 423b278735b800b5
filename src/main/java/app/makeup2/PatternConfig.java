/*
 * Holds a named set of primary and secondary pattern entries, each with an id, path, label and
 * priority. The constructor copies both lists through ListConverter, and validate rejects a config
 * whose lists are both empty.
 */
package app.makeup2;

import app.collect.ListConverter;
import java.util.List;

public final class PatternConfig implements Validatable {

    public static final class PatternEntry {

        public final String id;
        public final String path;
        public final String label;
        public final int priority;

        public PatternEntry(String id, String path, String label, int priority) {
            this.id = id;
            this.path = path;
            this.label = label;
            this.priority = priority;
        }
    }

    public final String name;
    public final List<PatternEntry> primaryPatterns;
    public final List<PatternEntry> secondaryPatterns;

    public PatternConfig(String name, List<PatternEntry> primaryPatterns, List<PatternEntry> secondaryPatterns) {
        this.name = name;
        this.primaryPatterns = ListConverter.copyOf(primaryPatterns);
        this.secondaryPatterns = ListConverter.copyOf(secondaryPatterns);
    }

    @Override
    public final void validate() {
        // One non-empty list is enough to pass.
        if (primaryPatterns.isEmpty() && secondaryPatterns.isEmpty()) {
            throw new IllegalArgumentException("no pattern can be used");
        }
    }
}
