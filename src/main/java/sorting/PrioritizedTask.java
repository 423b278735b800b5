/*
 * Base for prioritized entries that always count as immediate when keys tie.
 */
package sorting;

public abstract class PrioritizedTask
extends Prioritized {
    @Override
    public boolean isImmediate() {
        return true;
    }
}
