/*
 * Runs queued tasks on the calling thread until poll returns null, including tasks added during
 * the drain.
 */
package app.thread;

import java.util.Queue;

/**
 * A runnable sequence executor helper.
 */
public abstract class QueueDrainer
{
    public static void drain(Queue<Runnable> queue)
    {
        Runnable next;
        while ((next = queue.poll()) != null)
        {
            next.run();
        }
    }
}
