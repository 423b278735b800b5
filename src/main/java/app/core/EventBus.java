package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * An EventBus that lets components subscribe to objects of a certain type
 * and allows other components to publish events to subscribers.
 */
public class EventBus {

    /**
     * Type that the EventBus queries by.  The type itself does not matter
     * to the bus.
     */
    @SuppressWarnings("unused")
    public interface Event2 {
    }

    public interface EventSubscriber<T extends Event2> {
        void onEvent(T event);
    }

    /**
     * Keys are compared by Class identity, and each value set compares by identity too. All access
     * is guarded by this map's monitor.
     */
    public final Map<Class<? extends Event2>, Set<? extends Event2>> subscribers = new IdentityHashMap<>();

    /**
     * Get the list of subscribers for a Event2 class.
     */
    public final <T extends Event2> Iterable<T> getSubscribers(Class<T> token) {
        synchronized (this.subscribers) {
            Set<T> subs = this.getSubscriberSet(token);
            // Copying under the lock lets callers iterate while others subscribe. Null means the
            // type has no subscriber set.
            return subs == null ? null : new ArrayList<>(subs);
        }
    }

    /**
     * Takes no lock, so callers must hold the subscribers monitor.
     */
    public final <T extends Event2> Set<T> getSubscriberSet(Class<T> token) {
        return (Set<T>) this.subscribers.get(token);
    }

    /**
     * dispatch an event to all subscribers on a provided executor
     */
    public <T extends Event2> void postAsync(Class<T> eventType, EventBus.EventSubscriber<T> subscriber, Executor executor) {
        // Only the snapshot taken now is delivered. Later subscribe calls do not affect a pending
        // task.
        Iterable<T> targets = this.getSubscribers(eventType);
        // With no subscriber set, nothing is scheduled on the executor.
        if (targets != null) {
            executor.execute(new EventDispatchTask(this, targets, subscriber));
        }
    }

    /**
     * Add another subscriber.
     */
    public <T extends Event2> void subscribe(Class<T> token, T subscriber) {
        synchronized (this.subscribers) {
            Set set = this.getSubscriberSet(token);
            if (set == null) {
                Set<T> newSet = Collections.newSetFromMap(new IdentityHashMap<>());
                this.subscribers.put(token, newSet);
                set = newSet;
            }

            // Adding the same instance again keeps one entry. Distinct but equal instances are
            // both kept.
            set.add(subscriber);
        }
    }

    /**
     * Remove all subscribers to EventBus.Event2 type.
     */
    public <T extends Event2> void unsubscribeAll(Class<T> eventType) {
        synchronized (this.subscribers) {
            // Drops the whole set. A later subscribe starts a new one.
            this.subscribers.remove(eventType);
        }
    }
}
