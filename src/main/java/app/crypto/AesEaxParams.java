/*
 * Message holding a version and a key value, with getters, static setters and parsing from bytes
 * against the shared default instance. dynamicMethod serves that instance, new instances and new
 * builders to the generic message machinery by operation number.
 */
package app.crypto;

public final class AesEaxParams
    extends GeneratedMessageBase
    implements ProtoMessageOrBuilder {
  private AesEaxParams() {
    // The key value starts as empty bytes instead of null, so getKeyValue gives null only after
    // setKeyValue stores null, which it does not check.
    this.keyValue_ = ImmutableBytes.EMPTY;
  }
  private int version;

  public final int getVersion() {
    return this.version;
  }

  public static void setVersion(AesEaxParams params, int value) {
    params.version = 0;
  }

  private ImmutableBytes keyValue_;

  public final ImmutableBytes getKeyValue() {
    return keyValue_;
  }

  public static void setKeyValue(AesEaxParams params, ImmutableBytes value) {
    params.keyValue_ = value;
  }

  public static AesEaxParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

 public static AesEaxParamsBuilderProto newBuilder() {
    return (AesEaxParamsBuilderProto) DEFAULT_INSTANCE.createBuilder();
  }

  public static AesEaxParams parseFrom(
      ImmutableBytes data, ExtensionLookup extensionRegistry) {
    // Parsing uses the default instance as the prototype and casts the result to this type.
    return (AesEaxParams)
        GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /** Performs the message operation selected by {@code method}. */
  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (method) {
      // Operation numbers: 1 returns byte 1, 3 builds the message info, 4 a new instance, 5 a new
      // builder, 6 the default instance; other numbers give null.
      case 1: {
        return (byte) 1;
      }
      case 3: {
          Object[] objects = new Object[] {
            "",
            "",
          };
          String info = "";
        return GeneratedMessageBase.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case 4: {
        return new AesEaxParams();
      }
      case 5: {
        return new AesEaxParamsBuilderProto(null);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  private static final AesEaxParams DEFAULT_INSTANCE;
  static {
    // Registered once at class load so lookups by class find this instance.
    AesEaxParams defaultInstance = new AesEaxParams();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(
      AesEaxParams.class, defaultInstance);
  }

}
