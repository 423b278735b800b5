// Stand-in for the fingerprint SDK's listener (the SDK is not served): is handed the fingerprint.
package com.simpl.android.fingerprint;

public interface SimplFingerprintListener {
    void fingerprintData(String fingerprint);
}
