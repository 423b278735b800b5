/*
 * Holds a session message with a version number, optional metadata and a byte payload, built on
 * GeneratedMessageBase. One default instance, created and registered in the static initializer,
 * backs newBuilder, parseFrom and the code 6 result of dynamicMethod. Fields change only through
 * static helpers that write them directly.
 */
package app.crypto;

public final class SessionInfo extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SessionInfo DEFAULT_INSTANCE;

    private int version;
    private Metadata metadata;
    /**
     * The payload starts as the empty ByteString, so getPayload returns null only if setPayload
     * has stored null.
     */
    private ByteString payload = ByteString.EMPTY;

    public static SessionInfoMutableBuilder newBuilder() {
        return (SessionInfoMutableBuilder)
                ((GeneratedMessageBase)DEFAULT_INSTANCE).newBuilderForType();
    }

    public static SessionInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return (SessionInfo) GeneratedMessageBase.parsePartialFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setMetadata(SessionInfo sessionInfo, Metadata metadata) {
        // getClass rejects null metadata with NullPointerException before the field is written.
        metadata.getClass();
        sessionInfo.metadata = metadata;
    }

    public final Metadata getMetadata() {
        Metadata metadata = this.metadata;
        // An unset field reads as Metadata's default instance instead of null.
        return metadata == null ? Metadata.getDefaultInstance() : metadata;
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Codes follow the same shifted dispatch as ProfileInfo. Code 1 returns byte 1, code 3
        // returns message info, code 4 returns a new SessionInfo, code 5 returns a builder and
        // code 6 returns the default instance. Code 2 and any code above 6 return null.
        int methodIndex = methodToInvoke - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        return (methodIndex != 5) ? null : DEFAULT_INSTANCE;
                    }
                    return new SessionInfoMutableBuilder(null);
                }
                return new SessionInfo();
            }
            Object[] fields = {"", "", ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fields);
        }
        return (byte) 1;
    }

    public static SessionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The second argument is ignored; the version is always reset to 0.
     */
    public static void clearVersion(SessionInfo sessionInfo, int ignored) {
        sessionInfo.version = 0;
    }

    static {
        SessionInfo sessionInfo = new SessionInfo();
        DEFAULT_INSTANCE = sessionInfo;
        GeneratedMessageBase.registerDefaultInstance(SessionInfo.class, sessionInfo);
    }

    public static void setPayload(SessionInfo sessionInfo, ByteString payload) {
        sessionInfo.payload = payload;
    }

    public final ByteString getPayload() {
        return payload;
    }

    public final int getVersion() {
        return version;
    }
}
