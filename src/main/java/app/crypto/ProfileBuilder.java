/*
 * Builds an EffectHelper message, starting from its default instance, through chainable setters
 * for payload, kind and flags. Each setter first calls copyOnWrite, then forwards the value to the
 * matching static setter on EffectHelper and returns this.
 */
package app.crypto;

public final class ProfileBuilder extends MessageBuilderBase implements MessageLiteOrBuilder {
    public ProfileBuilder(ProfileBuilderToken token) {
        super(EffectHelper.getDefaultInstance());
    }

    public final ProfileBuilder setPayload(ByteString payload) {
        copyOnWrite();
        EffectHelper.setPayload((EffectHelper) instance, payload);
        return this;
    }

    public final ProfileBuilder setKind(ProfileKind kind) {
        copyOnWrite();
        EffectHelper.setKind((EffectHelper) instance, kind);
        return this;
    }

    public final ProfileBuilder setFlags(int flags) {
        copyOnWrite();
        EffectHelper.setFlags((EffectHelper) instance, flags);
        return this;
    }
}
