package app.ads;

/**
 * Receives the result of {@link AdLoader#load}.
 */
public abstract class LoadCallback {
    /**
     * Gets the loader for the ad that loaded; failures go to onError with a message instead.
     */
    public abstract void onSuccess(AdLoader adLoader);

    public abstract void onError(String error);
}
