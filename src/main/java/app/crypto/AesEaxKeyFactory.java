/*
 * Creates AES-EAX keys from key formats, parses key formats from bytes, checks key and IV sizes,
 * and lists named templates built by AesEaxKeyManager.createKeyFormat. createKey and
 * validateKeyFormat cast their argument to AesEaxKeyFormat, so any other message type fails with
 * ClassCastException.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates, parses and validates AES-EAX key formats and keys.
 */
public final class AesEaxKeyFactory extends KeyFactoryBase {
  public final AesEaxKeyManager keyManager;

  public AesEaxKeyFactory(AesEaxKeyManager keyManager, Class c) {
    super(c);
    this.keyManager = keyManager;
  }

  @Override
  public final ProtoMessage createKey(ProtoMessage message) {
    AesEaxKeyFormat format = (AesEaxKeyFormat) message;
    AesEaxKeyBuilder keyBuilder = AesEaxKey.newBuilder();
    // Key bytes are freshly generated random bytes of the format's key size, e.g. 32 random bytes
    // for a 32-byte format.
    keyBuilder.setKeyValue(ImmutableBytes.copyFrom(RandomBytes.generate(format.getKeySize())));
    keyBuilder.setParams(format.getParams());
    keyBuilder.setVersion(0);
    return (AesEaxKey) keyBuilder.build();
  }

  @Override
  public final ProtoMessage parseKeyFormat(ImmutableBytes byteString) {
    return AesEaxKeyFormat.parseFrom(byteString, ExtensionLookup.getEmpty());
  }

  @Override
  public final Map keyTemplates() {
    Map result = new HashMap<>();
    result.put("", AesEaxKeyManager.createKeyFormat(16, 16, 1));
    result.put("AES128_EAX_RAW", AesEaxKeyManager.createKeyFormat(16, 16, 3));
    result.put("", AesEaxKeyManager.createKeyFormat(32, 16, 1));
    result.put("AES256_EAX_RAW", AesEaxKeyManager.createKeyFormat(32, 16, 3));
    // Callers get a read-only view, so they cannot add or replace templates.
    return Collections.unmodifiableMap(result);
  }

  @Override
  public final void validateKeyFormat(ProtoMessage message) throws GeneralSecurityException {
    AesEaxKeyFormat format = (AesEaxKeyFormat) message;
    // Key size is checked first, so a bad key size fails before the IV check; the IV size must
    // then be 12 or 16, e.g. 16 passes and 8 throws.
    AesKeyValidator.validateKeySize(format.getKeySize());
    if (format.getParams().getIvSize() != 12 && format.getParams().getIvSize() != 16) {
      throw new GeneralSecurityException(
          "invalid IV size; acceptable values have 12 or 16 bytes");
    }
  }
}
