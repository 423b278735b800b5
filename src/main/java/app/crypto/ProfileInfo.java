/*
 * Holds a profile message with kind, flags, level and name fields, built on GeneratedMessageBase.
 * The static initializer creates and registers a single default instance. newBuilder,
 * getDefaultInstance and dynamicMethod hand out or start from that instance. Fields change through
 * static setters that write them directly, and setFlagsValue has the same effect as setFlags.
 */
package app.crypto;

public final class ProfileInfo extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProfileInfo DEFAULT_INSTANCE;

    private int kind;
    private int flags;
    private int level;
    private String name = "";

    public static ProfileInfoMutableBuilder newBuilder() {
        return (ProfileInfoMutableBuilder)
                ((GeneratedMessageBase)DEFAULT_INSTANCE).newBuilderForType();
    }

    public static void setName(ProfileInfo profileInfo, String name) {
        // Calling getClass rejects a null name with NullPointerException before the field is
        // written.
        name.getClass();
        profileInfo.name = name;
    }

    public static void setLevel(ProfileInfo profileInfo, OutputPrefixType level) {
        // Only the enum's numeric value is stored.
        profileInfo.level = level.getNumber();
    }

    public static void setFlags(ProfileInfo profileInfo, int flags) {
        profileInfo.flags = flags;
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Operation codes are shifted down by one. Code 1 returns byte 1, code 3 returns message
        // info, code 4 returns a new ProfileInfo, code 5 returns a builder and code 6 returns the
        // default instance. Code 2 and any code above 6 return null.
        int methodIndex = methodToInvoke - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        return (methodIndex != 5) ? null : DEFAULT_INSTANCE;
                    }
                    return new ProfileInfoMutableBuilder(null);
                }
                return new ProfileInfo();
            }
            Object[] fields = {"", "", "", ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fields);
        }
        return (byte) 1;
    }

    public static ProfileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFlagsValue(ProfileInfo profileInfo, int flags) {
        profileInfo.flags = flags;
    }

    public final int getFlags() {
        return flags;
    }

    static {
        ProfileInfo profileInfo = new ProfileInfo();
        DEFAULT_INSTANCE = profileInfo;
        GeneratedMessageBase.registerDefaultInstance(ProfileInfo.class, profileInfo);
    }
}
