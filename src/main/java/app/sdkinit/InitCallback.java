package app.sdkinit;

import com.google.common.util.concurrent.FutureCallback;

import app.config.ServerConfig;

/**
 * Watches the shared init future: a failed init is forgotten, so the next request starts a new one.
 */
public final class InitCallback implements FutureCallback<ServerConfig> {
    private final SdkInitHandler handler;

    public InitCallback(SdkInitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(ServerConfig result) {
    }

    @Override
    public void onFailure(Throwable t) {
        handler.resetInitState();
    }
}
