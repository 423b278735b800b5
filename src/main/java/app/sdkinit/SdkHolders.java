/*
 * Creates the two singletons lazily through holder classes, and each holder is initialized on the
 * first use of its getter. The first getService call also creates the init handler, because the
 * network task manager is built around it.
 */
package app.sdkinit;

import app.download2.NetworkTaskManager;

/**
 * A class to hold the singleton instances.
 */
public abstract class SdkHolders
{
    public static NetworkTaskManager getService()
    {
        return ServiceHolder.INSTANCE;
    }

    public static SdkInitHandler getInitHandler()
    {
        return InitHandlerHolder.INSTANCE;
    }

    private abstract static class ServiceHolder
    {
        private static final NetworkTaskManager INSTANCE = new NetworkTaskManager(SdkHolders.getInitHandler());
    }

    private abstract static class InitHandlerHolder
    {
        private static final SdkInitHandler INSTANCE = new SdkInitHandler();
    }
}
