package nativelib;

import android.content.Context;

/** Loads a native library of the app (lib<name>.so from the app's native library folder). */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name);
    }
}
