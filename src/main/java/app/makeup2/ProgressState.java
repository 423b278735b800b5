/*
 * Holds a progress value that starts at -1 and a success flag.
 */
package app.makeup2;

public class ProgressState {
    public float pd;
    public boolean is_success;

    public ProgressState() {
        pd = -1.0F;
    }
}
