/*
 * Builds a SessionData message from its default instance. Each setter calls copyOnWrite, writes
 * through a SessionData static helper and returns this for chaining.
 */
package app.crypto;

public final class SessionInfoBuilder extends MessageBuilderBase implements MessageLiteOrBuilder {
    public SessionInfoBuilder(BuilderToken token) {
        super(SessionData.getDefaultInstance());
    }

    public final SessionInfoBuilder setPayload(ByteString payload) {
        copyOnWrite();
        SessionData.setPayload((SessionData) instance, payload);
        return this;
    }

    public final SessionInfoBuilder clearVersion(int version) {
        // The version argument is ignored, and 0 is always passed on.
        copyOnWrite();
        SessionData.clearVersion((SessionData) instance, 0);
        return this;
    }
}
