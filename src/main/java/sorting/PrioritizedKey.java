package sorting;

/**
 * The sort key of a Prioritized entry.
 */
public interface PrioritizedKey extends Comparable<PrioritizedKey> {
}
