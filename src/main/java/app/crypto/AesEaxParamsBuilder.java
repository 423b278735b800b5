/*
 * Builder over an AesEaxParamsProto default instance; setIvSize calls copyOnWrite, stores the size
 * unchanged and returns the builder.
 */
package app.crypto;

public final class AesEaxParamsBuilder extends MessageBuilderBase implements ProtoMessageOrBuilder {
    public AesEaxParamsBuilder(AesEaxParamsBuilderFactory aesEaxParamsBuilderFactory) {
      super(AesEaxParamsProto.getDefaultInstance());
    }
  
    public AesEaxParamsBuilder setIvSize(int i) {
      copyOnWrite();
      AesEaxParamsProto.setIvSize((AesEaxParamsProto) this.instance, i);
      return this;
    }
  }
