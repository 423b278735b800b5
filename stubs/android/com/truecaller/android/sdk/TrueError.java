// Stand-in for the Truecaller sign-in SDK (not served): why a profile was not shared.
package com.truecaller.android.sdk;

public class TrueError {
    /** The Truecaller app is not installed or not usable on this device. */
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 14;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError(" + errorType + ")";
    }
}
