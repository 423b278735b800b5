package app.crypto;

import java.security.GeneralSecurityException;

/**
 * Authenticated encryption with associated data (AEAD).
 */
public interface AeadPrimitive {
  /**
   * Encrypts {@code plaintext} with {@code associatedData} as associated authenticated data.
   *
   * @param plaintext the plaintext to be encrypted
   * @param associatedData associated data to be authenticated
   * @return resulting ciphertext
   */
  byte[] encrypt(final byte[] plaintext, final byte[] associatedData) throws GeneralSecurityException;
  /**
   * Decrypts {@code ciphertext} with {@code associatedData} as associated authenticated data.
   *
   * @param ciphertext the ciphertext to be decrypted
   * @param associatedData associated data to be authenticated
   * @return resulting plaintext
   */
  byte[] decrypt(final byte[] ciphertext, final byte[] associatedData) throws GeneralSecurityException;
}
