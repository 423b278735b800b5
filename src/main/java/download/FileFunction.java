/*
 * Guava function that copies its input file to a fixed destination and returns that destination.
 */
package download;

import com.google.common.base.Function;
import java.io.File;

public final class FileFunction implements Function {

    public File destination;

    public FileFunction(File dest) {
        destination = dest;
    }

    @Override
    public final Object apply(Object o) {
        // The input must be a File; any other type fails with ClassCastException.
        File file = (File) o;
        System.nanoTime();
        FileCopier.copy(file, destination);
        return destination;
    }
}
