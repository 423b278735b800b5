package app.storage;

import app.prefs.LookHandlerPrefs;
import app.prefs.NailLookPrefs;
import app.prefs.SkuHandlerPrefs;
import app.sdk.SdkApplication;

public final class LiveDatabaseReset extends DatabaseMaintenance.CorruptionHandler {
    public LiveDatabaseReset() {
        super((byte) 0);
    }

    @Override
    public final void onCorrupt() {
        SdkApplication instance = SdkApplication.getInstance();
        DatabaseMaintenance.deleteDatabase(instance.getDatabasePath("youcammakeup-live.sqlite"));
        SkuHandlerPrefs.clear();
        LookHandlerPrefs.clear();
        NailLookPrefs.removeMessageDigest();
    }
}
