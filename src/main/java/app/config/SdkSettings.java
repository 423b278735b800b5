package app.config;

/**
 * Run-time settings of the makeup SDK. Demo mode (a fixed look list in place of the server's) is
 * off: nothing in the app turns it on.
 */
public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private final boolean demoMode = false;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDemoMode() {
        return demoMode;
    }
}
