/*
 * Abstracts creating a cipher object for a transformation name and provider, letting algorithm and
 * padding lookup failures propagate.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherFactory {
    Object getCipher(String transformation, Provider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException;
}
