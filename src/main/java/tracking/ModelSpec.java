package tracking;

import java.io.File;

/**
 * A model file of the face engine by the name the engine reports for its version, looked up in a
 * folder of the file system.
 */
public class ModelSpec {
    public final String fileName;

    public ModelSpec(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The model's path in the folder, or "" when the folder holds no such file.
     */
    public static String resolve(String directory, ModelSpec spec) {
        final File file = new File(directory, spec.fileName);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
