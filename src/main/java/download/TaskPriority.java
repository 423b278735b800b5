/*
 * Two priority levels, each with a long threshold; FOREGROUND's is the lower.
 */
package download;

public enum TaskPriority {
    FOREGROUND(10000000000000000L),
    BACKGROUND(20000000000000000L);
    public final long threshold;

    TaskPriority(long threshold) {
        this.threshold = threshold;
    }
}
