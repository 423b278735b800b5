/*
 * Lets an app asset be opened lazily. Each call asks SdkConfig.openAsset for a fresh InputStream,
 * which the caller closes, so every attempt in SdkConfig.loadWithRetry reopens the asset.
 */
package app.panel2;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class AssetInputCallable implements Callable {
    public final String assetName;

    public AssetInputCallable(String assetName) {
        super();
        this.assetName = assetName;
    }

    public static Callable of(String assetName) {
        return new AssetInputCallable(assetName);
    }

    //=======================================================
    //                  Overridden Methods
    //=======================================================
    @Override
    public final Object call() throws IOException {
        return SdkConfig.openAsset(assetName);
    }
}
