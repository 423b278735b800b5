/*
 * Captures the service, the domain collection and the preview flag so that Single.defer can build
 * the parallel init Single lazily. Each call() runs SdkInitHandler.initParallelly with these
 * values, so every subscription gets its own new success flag, error counter and error list.
 */
package app.sdkinit;

import java.util.Collection;
import java.util.concurrent.Callable;

import app.download2.NetworkTaskManager;
import io.reactivex.Single;

public final class InitCallable implements Callable<Single>
{
    private final NetworkTaskManager.RequestRunner service;

    private final Collection initDomains;

    private final boolean previewMode;

    public InitCallable(NetworkTaskManager.RequestRunner service, Collection initDomains, boolean previewMode)
    {
        this.service = service;
        this.initDomains = initDomains;
        this.previewMode = previewMode;
    }

    public static Callable<Single> create(NetworkTaskManager.RequestRunner service, Collection initDomains, boolean previewMode)
    {
        return new InitCallable(service, initDomains, previewMode);
    }

    @Override
    public final Single call()
    {
        return SdkInitHandler.initParallelly(service, initDomains, previewMode);
    }
}
