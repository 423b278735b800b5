package download;

/**
 * How downloads are split and timed. A file of at least partSize + minPartSize bytes is fetched in
 * parts of BLOCK_SIZE (= partSize) bytes; a timeout makes the next attempt wait longer.
 */
public final class DownloadConfig {

    public static final int BLOCK_SIZE = 512 * 1024;
    public static final int partSize = BLOCK_SIZE;
    public static final int minPartSize = 128 * 1024;

    private static final int MAX_TIMEOUT = 60000;

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    /** Whether a download that has to retry a part runs on fewer threads. */
    public static final Switch shrinkPoolOnRetry = new Switch(true);

    private volatile int connectTimeout = 10000;
    private volatile int readTimeout = 15000;

    private DownloadConfig() {
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** The attempt with this connect timeout timed out: the next one waits twice as long. */
    public void onConnectTimeout(int timeout) {
        connectTimeout = Math.max(connectTimeout, Math.min(timeout * 2, MAX_TIMEOUT));
    }

    /** The attempt with this read timeout timed out: the next one waits twice as long. */
    public void onReadTimeout(int timeout) {
        readTimeout = Math.max(readTimeout, Math.min(timeout * 2, MAX_TIMEOUT));
    }

    public static final class Switch {
        private final boolean enabled;

        Switch(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
