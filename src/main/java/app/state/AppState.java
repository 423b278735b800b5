/*
 * Holds one process-wide initialization flag, volatile so threads see writes.
 */
package app.state;

public abstract class AppState {

    public static volatile boolean initialized = false;
}
