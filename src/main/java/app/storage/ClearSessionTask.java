/*
 * On database corruption, clears the stored built-in content version and then calls
 * BuiltInDatabaseHelper.logTableStatus2.
 */
package app.storage;

import app.quicklaunch.QuickLaunchSettings;

public final class ClearSessionTask extends DatabaseHelper.CorruptionHandler {
    public ClearSessionTask() {
        super((byte) 0);
    }

    @Override
    public final void onCorrupt() {
        QuickLaunchSettings.setBuiltInContentVersion("");
        DatabaseHelper.BuiltInDatabaseHelper.logTableStatus2();
    }
}
