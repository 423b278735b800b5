package events;

/**
 * How many events the event logger gathers before it sends them; the server's advanced setting
 * (countlyEventQueueSize) sets it at init.
 */
public final class EventQueue {
    public static volatile int queueSize;

    private EventQueue() {
    }
}
