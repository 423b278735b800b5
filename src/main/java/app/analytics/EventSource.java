/*
 * Abstract supplier whose subclasses return an Event on request through getEvent.
 */
package app.analytics;

import app.event.Event;

public abstract class EventSource {
    public abstract Event getEvent();
}
