// Stand-in for the uma analytics module's event (outside code), which app/analytics' EventSource supplies; no
// member of it is called, so it has none.
package app.event;

public class Event {
}
