/*
 * Returns a JDK KeyFactory for the algorithm, from the given provider or, when the provider is
 * null, from the default provider lookup; an unavailable algorithm throws
 * NoSuchAlgorithmException.
 */
package app.crypto;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Provides an instance of JDK's KeyFactory. */
public final class KeyFactoryProvider implements CipherFactory {
  @Override
  public Object getCipher(String algorithm, Provider provider)
      throws NoSuchAlgorithmException {
    if (provider == null) {
      return KeyFactory.getInstance(algorithm);
    }
    return KeyFactory.getInstance(algorithm, provider);
  }
}
