/*
 * Delivers each item of a subscriber list to one EventSubscriber on whatever thread runs it.
 * EventBus.postAsync passes it the copy made by getSubscribers, so later subscribe calls don't
 * change a dispatch already under way.
 */
package app.core;

import java.util.Iterator;

public class EventDispatchTask implements Runnable {

    public Iterable events;
    public EventBus.EventSubscriber subscriber;
    public EventBus bus;

    public EventDispatchTask(EventBus eventBus, Iterable events, EventBus.EventSubscriber subscriber) {
        bus = eventBus;
        this.events = events;
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        Iterator<EventBus.Event2> iterator = events.iterator();

        while (iterator.hasNext()) {
            subscriber.onEvent(iterator.next());
        }
    }
}
