/*
 * Builds thread factories from an optional name and an optional priority. build passes the builder
 * to ConfiguredThreadFactory, which copies the settings at once, so later setter calls affect only
 * factories built afterwards. A delegate factory names each new thread. When a priority was set,
 * the thread's runnable is wrapped so that the priority is applied inside the new thread.
 */
package app.thread;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryBuilder
{
    private String name;

    /**
     * Set only by setNameMarked, and it selects counter-suffixed names: setNameMarked("pool-")
     * yields pool-0, pool-1, while setName keeps one fixed name for every thread.
     */
    private boolean nameSet;

    private int priority = 0;

    private boolean prioritySet;

    public final ThreadFactoryBuilder setNameMarked(final String name)
    {
        this.name = Objects.requireNonNull(name);
        this.nameSet = true;
        return this;
    }

    public final ThreadFactoryBuilder setName(final String name)
    {
        this.name = Objects.requireNonNull(name);
        return this;
    }

    public final ThreadFactoryBuilder setPriority(final int priority)
    {
        this.priority = priority;
        this.prioritySet = true;
        return this;
    }

    public final ThreadFactory build()
    {
        return new ConfiguredThreadFactory(this);
    }

    private static final class PriorityRunnable implements Runnable
    {
        private final int priority;

        private final Runnable runnable;

        PriorityRunnable(final Runnable runnable, final int priority)
        {
            this.runnable = runnable;
            this.priority = priority;
        }

        @Override
        public final void run()
        {
            // Process.setThreadPriority changes the priority of the calling thread, so it has to
            // run here, on the new thread and before the task, rather than where the factory is
            // called.
            android.os.Process.setThreadPriority(this.priority);

            this.runnable.run();
        }
    }

    private static final class ConfiguredThreadFactory implements ThreadFactory
    {
        private final ThreadFactory delegate;

        private final boolean usePriority;

        private final int priority;

        ConfiguredThreadFactory(final ThreadFactoryBuilder builder)
        {
            this.usePriority = builder.prioritySet;
            this.priority = builder.priority;

            this.delegate = (builder.nameSet
                    ? NamedThreadFactory.countingNamed(builder.name)
                    : NamedThreadFactory.fixedNamed(builder.name));
        }

        @Override
        public final Thread newThread(final Runnable runnable)
        {

            final Runnable target = (this.usePriority
                    ? new PriorityRunnable(runnable, this.priority)
                    : runnable);

            return this.delegate.newThread(target);
        }
    }
}
