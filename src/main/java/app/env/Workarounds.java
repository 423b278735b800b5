package app.env;

/**
 * Device-specific workarounds the SDK applies once at start.
 */
public final class Workarounds {

    private Workarounds() {
    }

    /**
     * The Samsung S3 mini workaround. What it patched is not in these sources, so nothing is done
     * here; other devices never needed it.
     */
    public static void ofSamsungS3miniBug() {
    }

    /**
     * Called before the engine's JNI entry points are used. The engine's libraries are loaded by the SDK's init
     * (PhotoMakeup through NativeLoader), so nothing is left to load here.
     */
    public static void loadNativeLibrary() {
    }
}
