// Stand-in for the fingerprint SDK's flag mode (the SDK is not served): no mode is named by the app's code,
// so it holds none.
package com.simpl.android.fingerprint;

public enum FlagMode {
}
