package app.storage2;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

/**
 * Decorator that hands every request from the delegate to NetworkManager.addApiKey before returning it.
 */
public final class ManagedRequestProvider implements ResultSupplier {

    public ResultSupplier delegate;

    public ManagedRequestProvider(ResultSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final HttpRequest get() {
        HttpRequest request = delegate.get();
        NetworkManager.addApiKey(request);
        return request;
    }
}
