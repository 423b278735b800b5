// Stand-in for the fingerprint SDK's fingerprint interface (the SDK is not served): the members that its
// no-op fingerprint (app/fingerprint/NoOpFingerprint) implements.
package app.fingerprint;

import com.simpl.android.fingerprint.FlagMode;
import com.simpl.android.fingerprint.SimplFingerprintListener;

import java.util.HashMap;

public interface FingerprintProvider {
    void addFlags(FlagMode flagMode);

    void addFlags(String... flags);

    void generateTransactionFingerprint(SimplFingerprintListener simplFingerprintListener);

    void generateFingerprint(SimplFingerprintListener simplFingerprintListener);

    void generateFingerprint(SimplFingerprintListener simplFingerprintListener, HashMap<String, String> additionalData);
}
