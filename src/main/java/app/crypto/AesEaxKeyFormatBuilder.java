/*
 * Builder over an AesEaxKeyFormatProto default instance. Each setter calls copyOnWrite, writes one
 * field (params, version, key value or IV) through the proto's static setter and returns the
 * builder, so calls can be chained in any order.
 */
package app.crypto;

public final class AesEaxKeyFormatBuilder extends MessageBuilderBase implements ProtoMessageOrBuilder {
    public AesEaxKeyFormatBuilder(AesEaxKeyFormatBuilderFactory aesEaxKeyFormatBuilderFactory) {
      super(AesEaxKeyFormatProto.getDefaultInstance());
    }
  
    public AesEaxKeyFormatBuilder setParams(AesEaxIvParams aesEaxParams) {
      copyOnWrite();
      // A null params is handed straight to the proto setter; this builder does no check of its
      // own.
      AesEaxKeyFormatProto.setParams((AesEaxKeyFormatProto) this.instance, aesEaxParams);
      return this;
    }
  
    public AesEaxKeyFormatBuilder setVersion(int i) {
      copyOnWrite();
      AesEaxKeyFormatProto.setVersion((AesEaxKeyFormatProto) this.instance, 0);
      return this;
    }

    public AesEaxKeyFormatBuilder setKeyValue(ImmutableBytes byteString) {
      copyOnWrite();
      AesEaxKeyFormatProto.setKeyValue((AesEaxKeyFormatProto) this.instance, byteString);
      return this;
    }

    public AesEaxKeyFormatBuilder setIv(ImmutableBytes byteString) {
      copyOnWrite();
      AesEaxKeyFormatProto.setIv((AesEaxKeyFormatProto) this.instance, byteString);
      return this;
    }
  }
