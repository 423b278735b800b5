/*
 * Fingerprint provider that ignores all flags. Every generate call at once hands the listener the
 * fixed string "something went wrong" instead of fingerprint data. Each call completes
 * synchronously on the caller's thread.
 */
package app.fingerprint;

import com.simpl.android.fingerprint.FlagMode;
import com.simpl.android.fingerprint.SimplFingerprintListener;

import java.util.HashMap;

public final class NoOpFingerprint implements FingerprintProvider {

    @Override
    public final void addFlags(FlagMode flagMode) {
    }

    @Override
    public final void addFlags(String... flags) {
    }

    @Override
    public final void generateTransactionFingerprint(SimplFingerprintListener simplFingerprintListener) {
        // A null listener is tolerated, and the call then does nothing.
        if (simplFingerprintListener != null) {
            simplFingerprintListener.fingerprintData("something went wrong");
        }
    }

    @Override
    public final void generateFingerprint(SimplFingerprintListener simplFingerprintListener) {
        if (simplFingerprintListener != null) {
            simplFingerprintListener.fingerprintData("something went wrong");
        }
    }

    @Override
    public final void generateFingerprint(SimplFingerprintListener simplFingerprintListener, HashMap<String, String> additionalData) {
        // The additional data map is never read; the outcome matches the other generate calls.
        if (simplFingerprintListener != null) {
            simplFingerprintListener.fingerprintData("something went wrong");
        }
    }
}
