/*
 * Orders prioritized entries by their keys, breaking ties with isImmediate. For equal keys, an
 * immediate entry sorts before a non-immediate one. Two entries with equal keys that are both
 * immediate, or both not, compare as 0.
 */
package sorting;

import kotlin.jvm.internal.Intrinsics;

public abstract class Prioritized
implements Comparable<Prioritized> {
    @Override
    public int compareTo(Prioritized prioritized) {
        Intrinsics.checkNotNullParameter((Object)prioritized, "other");
        Comparable key = this.getKey();
        Object otherKey = prioritized.getKey();
        // The keys are compared as a raw Comparable, so each key must accept the other entry's
        // key, or compareTo throws.
        int result = key.compareTo(otherKey);
        // On equal keys, immediate entries come first.
        if (result == 0 && !this.isImmediate() && prioritized.isImmediate()) {
            result = 1;
        } else if (result == 0 && this.isImmediate() && !prioritized.isImmediate()) {
            result = -1;
        }
        return result;
    }

    public abstract PrioritizedKey getKey();

    public abstract boolean isImmediate();
}
