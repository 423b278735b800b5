/*
 * Message wrapping one optional KeyParams field, with a default instance registered at class load,
 * a builder factory, parsing from bytes, and dynamicMethod serving the generic message machinery.
 */
package app.crypto;

public final class KeyWrapper extends GeneratedMessageBase
    implements ProtoMessageOrBuilder {
  private KeyWrapper() {
  }
  private KeyParams params;

  public final KeyParams getParams() {
    KeyParams result = this.params;
    // Unset params read as the KeyParams default instance, so callers never get null here.
    return result == null ? KeyParams.getDefaultInstance() : result;
  }

  public static void setParams(KeyWrapper wrapper, KeyParams value) {
    // getClass dereferences the argument, so null throws NullPointerException before the field
    // changes.
    value.getClass();
    wrapper.params = value;
  }

  public static KeyWrapper getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static KeyWrapperBuilder newBuilder() {
    return (KeyWrapperBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static KeyWrapper parseFrom(ImmutableBytes data, ExtensionLookup
      extensionRegistry) {
    return (KeyWrapper) GeneratedMessageBase.parseMessage(
      DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /** Performs the message operation selected by {@code method}. */
  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (method) {
      // Operation numbers: 1 returns byte 1, 3 builds the message info, 4 a new instance, 5 a new
      // builder, 6 the default instance; others give null.
      case 1: {
        return (byte) 1;
      }
      case 3: {
          Object[] objects = new Object[] {
            "",
          };
          String info = "";
        return GeneratedMessageBase.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case 4: {
        return new KeyWrapper();
      }
      case 5: {
        return new KeyWrapperBuilder(null);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  private static final KeyWrapper DEFAULT_INSTANCE;
  static {
    KeyWrapper defaultInstance = new KeyWrapper();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(
      KeyWrapper.class, defaultInstance);
  }

}
