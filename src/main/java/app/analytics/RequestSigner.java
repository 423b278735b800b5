/*
 * Loads an RSA private key from a PKCS#8 asset and makes SHA256withRSA signatures, raw or as
 * single-line Base64 of a string's UTF-8 bytes. The constructor throws if the asset or key is bad,
 * while create turns any such failure into null. SignerHolder builds one shared instance from
 * UmaCore's context the first time it is touched.
 */
package app.analytics;

import android.content.Context;
import android.util.Base64;

import com.renvivel.uma.StreamUtils;
import com.renvivel.uma.UmaCore;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import com.google.common.base.Throwables;

public final class RequestSigner {

    public final PrivateKey privateKey;

    public RequestSigner(Context context) {
        InputStream keyStream = null;

        try {
            // The bytes read here must be PKCS#8 encoded for the key spec below; the stream is
            // closed in finally whether or not parsing succeeds.
            keyStream = context.getAssets().open("uma/uma.0");
            final byte[] encodedPrivateKey = StreamUtils.readBytes(keyStream);
            final PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(encodedPrivateKey);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            this.privateKey = keyFactory.generatePrivate(spec);
        } catch (Throwable th) {
            // Throwables.propagate rethrows unchecked throwables as they are and wraps checked
            // ones, such as an IOException from the asset, in a RuntimeException.
            throw Throwables.propagate(th);
        } finally {
            StreamUtils.closeQuietly(keyStream);
        }
    }

    /**
     * Returns null instead of throwing, so callers must null-check the result,
     * SignerHolder.instance included.
     */
    public static RequestSigner create(Context context) {
        try {
            return new RequestSigner(context);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Static, so any key can be passed; failures such as an unsuitable key surface as unchecked
     * exceptions.
     */
    public static byte[] signBytes(PrivateKey privateKey, byte[] body) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(body);
            return signature.sign();
        } catch (Throwable th) {
            throw Throwables.propagate(th);
        }
    }

    public final String signToBase64(String string) {
        try {
            // NO_WRAP leaves the Base64 output without line breaks or a trailing newline.
            return Base64.encodeToString(signBytes(privateKey, string.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Throwable th) {
            throw Throwables.propagate(th);
        }
    }

    public abstract static class SignerHolder {
        /**
         * Set when SignerHolder is first initialised by the JVM; it stays null for good if key
         * loading failed then, as it is never retried.
         */
        public static final RequestSigner instance = create(UmaCore.getContext());
    }
}
