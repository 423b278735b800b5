/*
 * On database corruption, deletes the live database file found through the app's database path. It
 * then clears the SKU and look handler preferences and removes the nail look message digest.
 */
package app.storage;

import app.prefs.LookHandlerPrefs;
import app.prefs.NailLookPrefs;
import app.prefs.SkuHandlerPrefs;
import app.panel2.PerfectSdkApp;

public final class LiveDatabaseReset extends DatabaseHelper.CorruptionHandler {
    public LiveDatabaseReset() {
        super((byte) 0);
    }

    @Override
    public final void onCorrupt() {
        PerfectSdkApp instance = PerfectSdkApp.getInstance();
        DatabaseHelper.deleteDatabase(instance.getDatabasePath("youcammakeup-live.sqlite"));
        SkuHandlerPrefs.clear();
        LookHandlerPrefs.clear();
        NailLookPrefs.removeMessageDigest();
    }
}
