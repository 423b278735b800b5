/*
 * Opens a filesystem path lazily. The constructor's assetName argument is stored as filePath and
 * opened with FileInputStream, not looked up as an asset, and each call returns a new stream.
 */
package app.panel2;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class PathInputCallable implements Callable {
    public final String filePath;

    public PathInputCallable(String assetName) {
        super();
        this.filePath = assetName;
    }

    public static Callable of(String assetName) {
        return new PathInputCallable(assetName);
    }

    //=======================================================
    //                  Overridden Methods
    //=======================================================
    @Override
    public final Object call() throws FileNotFoundException {
        return SdkConfig.openPathStream(this.filePath);
    }
}
