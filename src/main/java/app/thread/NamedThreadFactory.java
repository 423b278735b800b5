/*
 * Names each new thread with the subclass's nextName. countingNamed("io-") names threads io-0,
 * io-1 and so on, while fixedNamed gives every thread the same name.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

/**
 * Base {@link ThreadFactory} that names each new thread with {@link #nextName()}.
 */
public abstract class NamedThreadFactory implements ThreadFactory
{
    public abstract String nextName();

    public static ThreadFactory countingNamed(String prefix)
    {
        return new CountingThreadFactory(prefix);
    }

    public static ThreadFactory fixedNamed(String name)
    {
        return new FixedNameThreadFactory(name);
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, nextName());
    }
}
