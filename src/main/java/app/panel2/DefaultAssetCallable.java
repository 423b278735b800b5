/*
 * Opens the bundled perfectlib/config.json asset lazily. Each call opens a new stream through
 * SdkConfig.openDefaultAsset. The class holds no state, so the shared INSTANCE serves every load.
 */
package app.panel2;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DefaultAssetCallable implements Callable {
    public static final DefaultAssetCallable INSTANCE = new DefaultAssetCallable();

    public DefaultAssetCallable() {
        super();
    }



    //=======================================================
    //                  Overridden Methods
    //=======================================================
    @Override
    public final Object call() throws IOException {
        return SdkConfig.openDefaultAsset();
    }

    public static Callable getInstance() {
        return INSTANCE;
    }
}
