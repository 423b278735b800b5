package tracking;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

/**
 * A model file of the face engine in the app's assets: prefix + version + suffix, or the version
 * itself when it already is a whole file name (prefix...suffix).
 */
public class PrefixedModelSpec {
    public final String fileName;

    public PrefixedModelSpec(String prefix, String suffix, String version) {
        this.fileName = version.startsWith(prefix) && version.endsWith(suffix) ? version : prefix + version + suffix;
    }

    public PrefixedModelSpec(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The model's asset path under the folder, or "" when the assets hold no such file.
     */
    public static String resolveInAssets(Context context, String directory, PrefixedModelSpec spec) {
        try {
            final String[] names = context.getAssets().list(directory);
            if (names != null && Arrays.asList(names).contains(spec.fileName)) {
                return directory.isEmpty() ? spec.fileName : directory + "/" + spec.fileName;
            }
        } catch (IOException e) {
            // an unreadable folder holds no model
        }
        return "";
    }
}
