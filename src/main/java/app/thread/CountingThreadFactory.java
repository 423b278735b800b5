package app.thread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The {@code CountingThreadFactory} is implementation of the {@link
 * java.util.concurrent.ThreadFactory} for creating naming threads with the counter.
 */
public final class CountingThreadFactory extends NamedThreadFactory
{
    private final AtomicInteger counter = new AtomicInteger();

    private String prefix;

    public CountingThreadFactory(String prefix)
    {
        this.prefix = prefix;
    }

    @Override
    public final String nextName()
    {
        // getAndIncrement hands out distinct numbers across threads, starting at 0; after
        // Integer.MAX_VALUE it wraps to negative.
        return prefix + counter.getAndIncrement();
    }
}
