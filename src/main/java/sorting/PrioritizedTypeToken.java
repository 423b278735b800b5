/*
 * Holds one shared Gson TypeToken for PrioritizedTask, created once as an anonymous subclass so
 * that the generic type is captured.
 */
package sorting;

public abstract class PrioritizedTypeToken {
    public static final com.google.gson.reflect.TypeToken<PrioritizedTask> typeToken = new com.google.gson.reflect.TypeToken<PrioritizedTask>(){};

    public static final com.google.gson.reflect.TypeToken<PrioritizedTask> getTypeToken() {
        return typeToken;
    }
}
