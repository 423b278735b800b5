package nativelib;

import android.content.Context;

import app.core.Logger;

/**
 * Loads a native library of the app (lib<name>.so from the app's native library folder). The face
 * engine's libraries are not part of this build (its JNI proxies are stand-ins), so a library that
 * is not there is logged and skipped.
 */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Logger.warn("NativeLoader", "native library " + name + " not found; the engine stand-in is used", e);
        }
    }
}
