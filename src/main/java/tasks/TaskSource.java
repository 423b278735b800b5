/*
 * Interface for a source that supplies a token string, accepts listeners and loads a Play services
 * Task yielding a String.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    String getToken();

    void addListener(TaskSource.Listener listener);

    Task<String> loadTask();

    public interface Listener {
    }
}
