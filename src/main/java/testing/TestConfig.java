package testing;

/**
 * Whether the library runs under a test setup; off unless a test turns it on.
 */
public final class TestConfig {
    private static final TestConfig INSTANCE = new TestConfig();

    public volatile boolean enabled;

    public static TestConfig get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
