/*
 * Enum with no constants, used only as a static holder; the temp directory is the internal
 * directory plus "/temp".
 */
package app.storage2;

import app.panel2.PerfectSdkApp;

public enum TempPaths {
    ;

    public static String getTempPath() {
        return PerfectSdkApp.getInternalDir() + "/temp";
    }
}
