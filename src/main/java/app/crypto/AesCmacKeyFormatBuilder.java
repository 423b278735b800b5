/*
 * Builder over an AesCmacKeyFormatProto default instance; each setter calls copyOnWrite, writes
 * through the proto's static setter and returns the builder for chaining.
 */
package app.crypto;

public final class AesCmacKeyFormatBuilder extends MessageBuilderBase implements ProtoMessageOrBuilder {
    public AesCmacKeyFormatBuilder(FormatBuilderFactory formatBuilderFactory) {
      super(AesCmacKeyFormatProto.getDefaultInstance());
    }

    public AesCmacKeyFormatBuilder setKeyValue(ImmutableBytes byteString) {
      copyOnWrite();
      AesCmacKeyFormatProto.setKeyValue((AesCmacKeyFormatProto) this.instance, byteString);
      return this;
    }

    public AesCmacKeyFormatBuilder setVersion(int version) {
      copyOnWrite();
      AesCmacKeyFormatProto.setVersion((AesCmacKeyFormatProto) this.instance, 0);
      return this;
    }
 }
