package app.ads;

import android.content.Context;

import adclient.AdConfig;
import adclient.FlagReader;

import adcore.AdExecutors;
import adcore.AdFlags;
import adcore.AdLoadRequest;
import adcore.AdSwitches;

import adrequest.AdRequest;
import adrequest.RequestSignals;

/**
 * Starts ad loads and identifies a loaded ad by the id of the AdConfig it was built with.
 */
public class AdLoader {
    /**
     * Starts loading. When both background flags are on, the load runs on a
     * background executor; otherwise it starts on the calling thread.
     * 
     * @param context
     *            App context.
     * @param adRequest
     *            Ad request.
     * @param signals
     *            Signals for the ad request, may be {@code null}.
     * @param callback
     *            Callback for when the ad has loaded or failed to load.
     */
    public static void load(Context context, final AdRequest adRequest,
            final RequestSignals signals, final LoadCallback callback) {
        // Runs before either switch is read. Both must be true for the background path; otherwise
        // the load starts on the calling thread.
        AdFlags.initialize(context);
        if (((Boolean) AdSwitches.BACKGROUND_LOADING.get()).booleanValue()
                && ((Boolean) FlagReader.getInstance().getValue(AdFlags.LOAD_IN_BACKGROUND)).booleanValue()) {
            // Returning here keeps the load from also starting on the calling thread.
            AdExecutors.BACKGROUND.execute(new LoadTask(context, adRequest, signals, callback));
            return;
        }
        (new AdLoadRequest(context, adRequest, signals == null ? null : signals.getData()))
            .start(callback);
    }
    
    public final AdConfig config;

    public AdLoader(AdConfig config) {
        this.config = config;
    }

    /**
     * Returns an id used to identify this ad loader.
     * 
     * @return a {@code String} id by which this ad loader can be identified.
     */
    public String getId() {
        // A null config makes this throw.
        return this.config.getId();
    }
}
