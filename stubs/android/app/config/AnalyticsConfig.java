// Stand-in for the uma analytics module's tracker configuration (outside code), which app/analytics hands to
// UmaCore's tracker; no member of it is called, so it has none.
package app.config;

public final class AnalyticsConfig {
}
