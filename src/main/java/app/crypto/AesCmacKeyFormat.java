/*
 * Message with an output-prefix code, an optional params message, a key id and an output-prefix
 * enum value. Static setters write these fields and getters read them. Unset params read as the
 * params default instance, and an enum number the enum does not know reads as UNRECOGNIZED. A
 * single default instance is built and registered when the class loads, and dynamicMethod hands
 * it, new instances or new builders to the generic message machinery by operation number.
 */
package app.crypto;

public final class AesCmacKeyFormat extends GeneratedMessageBase
    implements ProtoMessageOrBuilder {
  private AesCmacKeyFormat() {
    this.outputPrefixTypeCode = 0;
  }
  private int outputPrefixTypeCode;

  /** Maps the stored code 0..3 to 2..5; any other code gives 1. */
  public final int getOutputPrefixTypeCase() {
    int next32Int = this.outputPrefixTypeCode;
    // Starts at 3, which stays the result for stored code 1 because none of the branches below
    // runs for it.
    int num = 3;
    if (next32Int != 0) {
        if (next32Int != 1) {
            if (next32Int != 2) {
                if (next32Int != 3) {
                    num = 0;
                }else{
                    num = 5;
                }
            }else {
                num = 4;
            }
        }
    }else {
        num = 2;
    }
    if (num == 0) {
        num = 1;
    }
    return num;
  }

  public static void setOutputPrefixTypeCode(AesCmacKeyFormat format, int i) {
    // The argument goes through EnumCodes.encode before it is stored, so the stored code need not
    // equal i.
    format.outputPrefixTypeCode = EnumCodes.encode(i);
  }

  private AesCmacParams params;

  public final AesCmacParams getParams() {
    AesCmacParams result = this.params;
    // Unset params fall back to the shared default instance instead of null; use hasParams to tell
    // an unset field from one set to default values.
    if (result == null) {
        result = AesCmacParams.getDefaultInstance();
    }
    return result;
  }

  public static void setParams(AesCmacKeyFormat format, AesCmacParams aesCmacParams) {
    // getClass dereferences the argument, so null params throw NullPointerException before
    // anything is stored.
    aesCmacParams.getClass();
    format.params = aesCmacParams;
  }

  public final boolean hasParams() {
    return this.params != null;
  }

  private int keyId;

  public final int getKeyId() {
    return this.keyId;
  }

  public static void setKeyId(AesCmacKeyFormat format, int i) {
    format.keyId = i;
  }

  private int outputPrefixTypeValue;

  public final KeyPrefixType getOutputPrefixType() {
    KeyPrefixType outputPrefixType = KeyPrefixType.forNumber(this.outputPrefixTypeValue);
    return outputPrefixType == null ? KeyPrefixType.UNRECOGNIZED : outputPrefixType;
  }

  public static void setOutputPrefixType(AesCmacKeyFormat format, KeyPrefixType outputPrefixType) {
    format.outputPrefixTypeValue = outputPrefixType.getNumber();
  }

  public static AesCmacKeyFormat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static AesCmacKeyFormatBuilderProto newBuilder() {
    return (AesCmacKeyFormatBuilderProto) DEFAULT_INSTANCE.createBuilder();
  }

  /** Performs the message operation selected by {@code method}. */
  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (method) {
      // Operation numbers: 1 returns byte 1, 3 builds the message info, 4 a new instance, 5 a new
      // builder, 6 the default instance; any other number gives null.
      case 1: {
        return (byte) 1;
      }
      case 3: {
          Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
          };
          String info = "";
        return GeneratedMessageBase.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case 4: {
        return new AesCmacKeyFormat();
      }
      case 5: {
        return new AesCmacKeyFormatBuilderProto(null);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  private static final AesCmacKeyFormat DEFAULT_INSTANCE;
  static {
    AesCmacKeyFormat defaultInstance = new AesCmacKeyFormat();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(
      AesCmacKeyFormat.class, defaultInstance);
  }

}
