package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates an increasing and unique id across the whole process.
 */
public abstract class IdGenerator {

    public static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Returns an integer which is unique across the whole process.
     *
     * @return the unique integer id
     */
    public static int nextId() {
        // Returns the value before incrementing, so the first id is 0. After Integer.MAX_VALUE the
        // counter wraps to Integer.MIN_VALUE.
        return counter.getAndIncrement();
    }
}
