/*
 * Downloads one byte range, or a whole resource, over HTTP into a local file, retrying failed
 * attempts and recording timings and retry counts. A range is fixed once, through setByteRange or
 * initRange, before doExecute starts. Each attempt opens a connection, asks for the bytes of the
 * range not yet copied, and passes the body to copyStream. copyStream writes the body into the
 * file, updates copiedBytes under lock2 and reports progress, so a retry or a forked child resumes
 * where the last attempt stopped. Each stage stores its duration in DownloadStats, and snapshot
 * copies those values into a DownloadInfo.
 */
package download;

import com.google.common.base.Preconditions;
import app.core.Logger;
import app.core.Exceptions;
import download.DownloadTask.DownloadInfo.DownloadStats;
import app.io.IoUtils;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DownloadTask extends BaseDownloadTask {

    private static final String TAG = "DownloadTask";

    /**
     * Read buffer reused by every copyStream call on this task, so one task must not copy two
     * streams at once.
     */
    public final byte[] buffer = new byte[8192];

    /**
     * Starts at the constructor's type and rises by one per attempt in doExecute; getType returns
     * it, so starting from 0 a value of 3 means three attempts have run.
     */
    public final AtomicInteger attemptCount;
    /**
     * Number of attempts after the first: doExecute runs retryCount + 1 attempts, so 2 gives three
     * attempts.
     */
    public final int retryCount;

    // 分片任务
    // [0-9] [10-19] [20-29] ...
    public volatile int rangeStart;// inclusive
    /**
     * Byte count of the range; the last byte requested is rangeStart + rangeLength - 1.
     */
    public volatile int rangeLength;
    /**
     * True only when initRange got a start of 0 or more and a positive length; it decides whether
     * a Range header is sent and a 206 reply is required.
     */
    public volatile boolean rangeSupported;

    /**
     * Upper bound on copiedBytes; crossing it ends the copy with TaskFinishedException. At
     * Integer.MAX_VALUE it never triggers, but then an unranged body of unknown length shows
     * almost no progress.
     */
    public volatile int totalLength = Integer.MAX_VALUE;

    // Begin. Resume
    public volatile int copiedBytes;
    public volatile int currentIndex = -1;
    // 下载过程中不断修改，需要锁进行保护情况
    public final Object lock2 = new Object();
    // End.

    public final DownloadStats stats = new DownloadStats();
    /**
     * Block index, total length and block count from the last setByteRange call; copyRangeFrom
     * reads this from a parent task.
     */
    public volatile PartRange byteRange;
    /**
     * 0 until a range is set (1) or doExecute starts without one (2); initRange only has an effect
     * while this is still 0.
     */
    public final AtomicInteger state = new AtomicInteger();

    public DownloadTask(Builder builder, int retryCount) {
        this(builder, 0, retryCount);
    }

    /**
     * type sets the starting value of both attemptCount and the stats start count, so a forked
     * child goes on counting from its parent's attempts.
     */
    public DownloadTask(Builder builder, int type, int retryCount) {
        super(builder);
        this.retryCount = retryCount;
        this.attemptCount = new AtomicInteger(type);
        DownloadStats.setStartCount(stats, type);
    }

    /**
     * 利用已下载部分（如果有的话）和未下载部分的Uri、文件信息创建一个新Task
     *
     * @param fromTask 已下载部分
     * @param newBuilder 未下载部分的Uri、文件
     */
    public static DownloadTask forkFrom(BaseDownloadTask fromTask, Builder newBuilder) {
        // Only a DownloadTask carries the range and progress that the child copies, so any other
        // task is rejected.
        if (!(fromTask instanceof DownloadTask)) {
            throw new UnsupportedOperationException("from is not DownloadTask");
        }
        final DownloadTask from = (DownloadTask) fromTask;
        // The child gets 0 retries. ChildDownloadTask.notifyPartStart copies the parent's range and
        // progress into it.
        return new ChildDownloadTask(newBuilder,  fromTask.getType(), 0, from);
    }

    /**
     * Every part except the last is exactly DownloadConfig.BLOCK_SIZE long, and the last part gets
     * the remainder. With a block size of 10, a length of 25 and 3 parts, parts 0 and 1 get 10 and
     * part 2 gets 25 - 20 = 5. With a length of 15 the last part would be -5, and checkState
     * throws IllegalStateException.
     */
    public static int partLength(int partIndex, int lengthToSplit, int splitCount) {
        if (partIndex == splitCount - 1) {
            final int length = lengthToSplit - partIndex * DownloadConfig.BLOCK_SIZE;
            Preconditions.checkState(length >= 0, "length can't be less than 0");
            return length;
        } else {
            return DownloadConfig.BLOCK_SIZE;
        }
    }

    @Override
    public final int getType() {
        return attemptCount.get();
    }

    @Override
    public final void doExecute(URI uri, File file) {
        // Marks the task as started only when no range was set; a state of 1 from initRange is
        // kept.
        state.compareAndSet(0, 2);

        // Recorded once before any attempt: rangeStart is stored in the failCount field and
        // rangeLength in successCount.
        DownloadStats.setRangeSupported(stats, rangeSupported);
        DownloadStats.setFailCount(stats, rangeStart);
        DownloadStats.setSuccessCount(stats, rangeLength);

        // A successful copy returns from inside the loop and a ControlException leaves at once.
        // Any other failure is retried, and the last attempt rethrows it. A negative retryCount
        // runs no attempt and returns without downloading.
        for (int i = 0; i < retryCount + 1; i++) {
            attemptCount.incrementAndGet();
            DownloadStats.incrementStartCount(stats);
            // Timeouts are read again on each attempt, so changes made through DownloadConfig
            // after a timeout apply to the next try.
            final DownloadConfig cfg = DownloadConfig.INSTANCE;
            final int connectTimeout = cfg.getConnectTimeout();
            final int readTimeout = cfg.getReadTimeout();
            // Each attempt resumes at rangeStart + copiedBytes, so bytes saved by an earlier
            // attempt, or copied from a parent, are not fetched again; with rangeStart 10 and
            // copiedBytes 4 the attempt starts at byte 14.
            try {
                // 已下载的字节
                final int realStartByte = rangeStart + copiedBytes;
                if (copiedBytes > 0) {
                    Logger.info(TAG, "[Retry] copiedBytes:" + copiedBytes + ", realStartByte:" + realStartByte);
                }
                HttpURLConnection conn = null;
                RandomAccessFile raf = null;
                InputStream inputStream = null;
                // Any timeout before the body copy begins, including while waiting for the
                // response code or opening the stream, counts as a connect timeout.
                int timeoutType = DownloadTimeoutException.TYPE_CONNECT;
                checkState();
                try {
                    long downloadStart = System.nanoTime();
                    final URL url;
                    // A URI that can't be turned into a URL is logged and rethrown, and is then
                    // retried like any other failure.
                    try {
                        url = uri.toURL();
                    } catch (Exception e) {
                        Logger.error(TAG, "Convert URI to URL failed. URI=" + uri, e);
                        throw e;
                    }

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");

                    conn.setRequestProperty("User-Agent", "Mozilla/5.0");

                    // A connect timeout of 0 or less leaves both timeouts at the connection's
                    // defaults, even when the read timeout is positive.
                    if (connectTimeout > 0) {
                        conn.setConnectTimeout(connectTimeout);
                        conn.setReadTimeout(readTimeout);
                    }

                    if (rangeSupported) {
                        // Asks for the rest of the range, inclusive at both ends; with rangeStart
                        // 10, rangeLength 10 and copiedBytes 4 this is bytes=14-19.
                        final String range = "bytes=" + realStartByte + "-" + ((rangeStart + rangeLength) - 1);
                        conn.setRequestProperty("Range", range);
                    }

                    // connectMillis only covers building the request; the network is first reached
                    // by getResponseCode.
                    DownloadStats.setConnectMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));
                    checkState();
                    downloadStart = System.nanoTime();
                    final boolean receivedSupportRanges = rangeSupported;
                    // 这里会连接network
                    final int code = conn.getResponseCode();
                    // Error codes fail the attempt. A ranged request must also get 206, since any
                    // other success code means the server did not return the requested slice. Both
                    // cases are retried like other failures.
                    if (code >= 400 && code < 600) {
                        throw new RuntimeException("Response code=" + code + ", message=" + conn.getResponseMessage());
                    } else if (receivedSupportRanges && code != 206) {
                        throw new UnsupportedOperationException("Server doesn't support byte range access. Response code=" + code);
                    }
                    DownloadStats.setResponseMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));
                    String headerField;
                    try {
                        // A missing header gives null, and any error here also gives null, which
                        // replaces the empty default in stats.
                        headerField = conn.getHeaderField("Setting");
                    } catch (Exception e) {
                        headerField = null;
                    }
                    DownloadStats.setSettingHeader(stats, headerField);
                    checkState();
                    downloadStart = System.nanoTime();
                    inputStream = conn.getInputStream();
                    DownloadStats.setInputStreamMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));
                    downloadStart = System.nanoTime();
                    // -1 when the server sends no length, a case copyStream handles when it
                    // computes progress.
                    final int responseLength = conn.getContentLength();
                    DownloadStats.setContentLengthMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));

                    downloadStart = System.nanoTime();
                    // Mode rw creates the file if it is missing and keeps the existing bytes
                    // outside the part being written.
                    raf = new RandomAccessFile(file, "rw");
                    // A ranged part writes at its own offset in the shared file; an unranged
                    // download starts again at offset 0 and drops earlier progress.
                    if (rangeSupported) {
                        raf.seek(realStartByte);
                    } else {
                        copiedBytes = 0; // cannot resume on byte range
                    }

                    DownloadStats.setSeekMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));
                    checkState();
                    downloadStart = System.nanoTime();

                    // Timeouts from here on happen while reading the body
                    timeoutType = DownloadTimeoutException.TYPE_READ;
                    try {
                        copyStream(inputStream, raf, responseLength);
                    } finally {
                        DownloadStats.setCopyMillis(stats, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - downloadStart));
                    }

                    // On success the finally block below closes the stream and the file and
                    // disconnects before the return.
                    return;
                } catch (SocketTimeoutException e) {
                    // Wraps the timeout together with the stage it happened in, and keeps the
                    // original exception as the cause.
                    DownloadTimeoutException cause = null;
                    if (timeoutType == DownloadTimeoutException.TYPE_CONNECT) {
                        cause = new DownloadTimeoutException("Connection timeout", e, DownloadTimeoutException.TYPE_CONNECT);
                    } else {
                        cause = new DownloadTimeoutException("Read timeout", e, DownloadTimeoutException.TYPE_READ);
                    }
                    throw cause;
                } finally {
                    // Runs on both success and failure, so each attempt releases its stream, file
                    // and connection before the next attempt opens new ones.
                    IoUtils.closeQuietly(inputStream, raf);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (ControlException e) {
                // Ends doExecute at once, with no further attempts and no stats update.
                throw e;
            } catch (DownloadTimeoutException e) {
                // Both timeout kinds add one to the retry count, record the timeout value used and
                // notify DownloadConfig, even on the last attempt.
                switch (e.timeoutType) {
                    case DownloadTimeoutException.TYPE_CONNECT: {
                        DownloadStats.incrementRetryCount(stats);
                        DownloadStats.getConnectTimeouts(stats).add(connectTimeout);
                        DownloadConfig.INSTANCE.onConnectTimeout(connectTimeout);
                        break;
                    }
                    case DownloadTimeoutException.TYPE_READ: {
                        DownloadStats.incrementRetryCount(stats);
                        DownloadStats.getReadTimeouts(stats).add(readTimeout);
                        DownloadConfig.INSTANCE.onReadTimeout(readTimeout);
                        break;
                    }
                    default: {
                    }
                }

                // On the last attempt the original SocketTimeoutException is thrown, not the
                // wrapper.
                if (i == retryCount) {
                    throw Exceptions.propagate(e.getCause());
                }
            } catch (Throwable t) {
                // Failures other than timeouts are logged and retried without changing the retry
                // count in stats.
                Logger.warn(TAG, "onExecuteImpl downloadCount count=" + DownloadStats.getStartCount(stats), t);
                if (i == retryCount) {
                    // The final failure escapes unchecked, without a throws clause.
                    throw Exceptions.propagate(t);
                }
            }
        }
    }

    /**
     * Only the first call made before doExecute starts takes effect; later calls, or calls after
     * doExecute began without a range, are ignored. A negative start or a zero length leaves
     * rangeSupported false, so the whole resource is fetched.
     */
    public final void initRange(int start, int length) {
        if (state.compareAndSet(0, 1)) {
            rangeStart = start;
            rangeLength = length;
            rangeSupported = rangeStart >= 0 && rangeLength > 0;
        }
    }

    /**
     * blockSize is stored as the block count and used as splitCount; start is blockIndex times
     * DownloadConfig.BLOCK_SIZE. With a block size of 10, index 2, length 25 and count 3, start is
     * 20 and length is 5. byteRange is replaced even when initRange ignores the new range.
     */
    public final void setByteRange(int blockIndex, int length, int blockSize) {
        byteRange = new PartRange(blockIndex, length, blockSize);
        final int start = byteRange.blockIndex * DownloadConfig.BLOCK_SIZE;
        final int len = partLength(byteRange.blockIndex,
            byteRange.totalLength,
            byteRange.blockCount);
        Logger.info(TAG, "setByteRange. index=" + blockIndex + ", start:" + start + ", length:" + len);
        initRange(start, len);
    }

    /**
     * Copies input to output until end of stream, checking state around each chunk. copiedBytes
     * includes bytes from earlier attempts, but the bytesRead stat counts only this call and is
     * not stored if the copy throws.
     */
    public final void copyStream(
        InputStream input, DataOutput output, int responseLength)
        throws IOException {

        long copyStart = System.nanoTime();
        int bytesRead = input.read(buffer);
        long bytesCopied = 0;
        if (bytesRead >= 0) {
            bytesCopied += bytesRead;
        }
        while (bytesRead >= 0) {
            checkState();
            output.write(buffer, 0, bytesRead);
            // copiedBytes and progress change in one step under lock2; a ranged part with
            // rangeLength 10 and copiedBytes 4 reports 0.4.
            synchronized (lock2) {
                copiedBytes += bytesRead;
                // The chunk that crosses totalLength has already been written to the output.
                if (copiedBytes > totalLength) {
                    // More bytes than expected: treat the task as finished
                    setProgress(1.0);
                    throw new TaskFinishedException();
                }
                // A ranged task reports a fraction of rangeLength. An unranged one reports a
                // fraction of the smaller of the response length and totalLength, or of totalLength
                // when the response length is unknown.
                setProgress(copiedBytes / (float) (rangeSupported ? rangeLength:(responseLength < 0 ? totalLength : Math.min(responseLength, totalLength))));
            }
            checkState();
            copyStart = System.nanoTime();
            bytesRead = input.read(buffer);
            if (bytesRead >= 0) {
                bytesCopied += bytesRead;
            }
        }
        DownloadStats.setBytesRead(stats, bytesCopied);
    }

    public final void copyRangeFrom(
        DownloadTask from) {
        // The parent's range goes through setByteRange, so it only takes effect while this task's
        // state is still 0.
        if (from.byteRange != null) {
            setByteRange(from.byteRange.blockIndex, from.byteRange.totalLength, from.byteRange.blockCount);
        }
        // Taken only when positive, so a parent that has copied nothing leaves this task's own
        // count unchanged.
        if (from.copiedBytes > 0) {
            copiedBytes = from.copiedBytes;
        }
    }

    public final DownloadInfo snapshot() {
        // The timeout lists in the result are read-only views of the live lists, so later timeouts
        // still show up in them; all other values are fixed at this call.
        return new DownloadInfo(stats);
    }

    /**
     * Block index, total length to split and number of blocks, exactly as passed to setByteRange.
     */
    public static final class PartRange {

        public final int blockIndex;
        public final int totalLength;
        public final int blockCount;

        public PartRange(int blockIndex, int totalLength, int blockCount) {
            this.blockIndex = blockIndex;
            this.totalLength = totalLength;
            this.blockCount = blockCount;
        }
    }

    /**
     * Copy of the DownloadStats values taken when snapshot is called.
     */
    public static final class DownloadInfo {

        public final int startCount;
        public long connectMillis;
        public final long responseMillis;
        public long inputStreamMillis;
        public long contentLengthMillis;
        public long seekMillis;
        public final long copyMillis;
        public int failCount;
        public int successCount;
        public boolean rangeSupported;
        public final String settingHeader;
        public final long bytesRead;
        public final int retryCount;
        public final List<Integer> connectTimeouts;
        public final List<Integer> readTimeouts;

        private DownloadInfo(DownloadStats stats) {
            this.startCount = DownloadStats.getStartCount(stats);
            this.connectMillis = DownloadStats.getConnectMillis(stats);
            this.responseMillis = DownloadStats.getResponseMillis(stats);
            this.inputStreamMillis = DownloadStats.getInputStreamMillis(stats);
            this.contentLengthMillis = DownloadStats.getContentLengthMillis(stats);
            this.seekMillis = DownloadStats.getSeekMillis(stats);
            this.copyMillis = DownloadStats.getCopyMillis(stats);
            this.failCount = DownloadStats.getFailCount(stats);
            this.successCount = DownloadStats.getSuccessCount(stats);
            this.rangeSupported = DownloadStats.isRangeSupported(stats);
            this.settingHeader = DownloadStats.getSettingHeader(stats);
            this.bytesRead = DownloadStats.getBytesRead(stats);
            this.retryCount = DownloadStats.getRetryCount(stats);
            this.connectTimeouts = Collections.unmodifiableList(DownloadStats.getConnectTimeouts(stats));
            this.readTimeouts = Collections.unmodifiableList(DownloadStats.getReadTimeouts(stats));
        }

        /**
         * Counters and timings filled in by doExecute and copyStream through static helpers, with
         * no lock or volatile. Each attempt overwrites the timing fields, so after retries they
         * describe the last attempt that reached each stage.
         */
        public static final class DownloadStats {
            public int startCount;
            public long connectMillis;
            public long responseMillis;
            public long inputStreamMillis;
            public long contentLengthMillis;
            public long seekMillis;
            public long copyMillis;
            public int failCount;
            public int successCount;
            public boolean rangeSupported;
            public String settingHeader = "";
            public long bytesRead;
            public int retryCount;
            public final List<Integer> connectTimeouts = new ArrayList<>();
            public final List<Integer> readTimeouts = new ArrayList<>();

            public static String getSettingHeader(DownloadStats stats) {
                return stats.settingHeader;
            }

            public static long getBytesRead(DownloadStats stats) {
                return stats.bytesRead;
            }

            public static int getRetryCount(DownloadStats stats) {
                return stats.retryCount;
            }

            /**
             * Returns the value before the increment, as incrementRetryCount does.
             */
            public static int incrementStartCount(DownloadStats stats) {
                return stats.startCount++;
            }

            public static int setStartCount(DownloadStats stats, int startCount) {
                stats.startCount = startCount;
                return startCount;
            }

            public static long setConnectMillis(DownloadStats stats, long connectMillis) {
                stats.connectMillis = connectMillis;
                return connectMillis;
            }

            public static String setSettingHeader(DownloadStats stats, String settingHeader) {
                stats.settingHeader = settingHeader;
                return settingHeader;
            }

            public static boolean setRangeSupported(DownloadStats stats, boolean rangeSupported) {
                stats.rangeSupported = rangeSupported;
                return rangeSupported;
            }

            public static int incrementRetryCount(DownloadStats stats) {
                return stats.retryCount++;
            }

            public static int setFailCount(DownloadStats stats, int failCount) {
                stats.failCount = failCount;
                return failCount;
            }

            public static long setResponseMillis(DownloadStats stats, long responseMillis) {
                stats.responseMillis = responseMillis;
                return responseMillis;
            }

            public static int setSuccessCount(DownloadStats stats, int successCount) {
                stats.successCount = successCount;
                return successCount;
            }

            public static long setInputStreamMillis(DownloadStats stats, long inputStreamMillis) {
                stats.inputStreamMillis = inputStreamMillis;
                return inputStreamMillis;
            }

            public static List<Integer> getConnectTimeouts(DownloadStats stats) {
                return stats.connectTimeouts;
            }

            public static long setContentLengthMillis(DownloadStats stats, long contentLengthMillis) {
                stats.contentLengthMillis = contentLengthMillis;
                return contentLengthMillis;
            }

            public static List<Integer> getReadTimeouts(DownloadStats stats) {
                return stats.readTimeouts;
            }

            public static int getStartCount(DownloadStats stats) {
                return stats.startCount;
            }

            public static long setSeekMillis(DownloadStats stats, long seekMillis) {
                stats.seekMillis = seekMillis;
                return seekMillis;
            }

            public static long getConnectMillis(DownloadStats stats) {
                return stats.connectMillis;
            }

            public static long setCopyMillis(DownloadStats stats, long copyMillis) {
                stats.copyMillis = copyMillis;
                return copyMillis;
            }

            public static long getResponseMillis(DownloadStats stats) {
                return stats.responseMillis;
            }

            public static long setBytesRead(DownloadStats stats, long bytesRead) {
                stats.bytesRead = bytesRead;
                return bytesRead;
            }

            public static long getInputStreamMillis(DownloadStats stats) {
                return stats.inputStreamMillis;
            }

            public static long getContentLengthMillis(DownloadStats stats) {
                return stats.contentLengthMillis;
            }

            public static long getSeekMillis(DownloadStats stats) {
                return stats.seekMillis;
            }

            public static long getCopyMillis(DownloadStats stats) {
                return stats.copyMillis;
            }

            public static int getFailCount(DownloadStats stats) {
                return stats.failCount;
            }

            public static int getSuccessCount(DownloadStats stats) {
                return stats.successCount;
            }

            public static boolean isRangeSupported(DownloadStats stats) {
                return stats.rangeSupported;
            }
        }
    }

    /**
     * Records which stage timed out, so that doExecute adds the timeout to the matching stats
     * list; the cause is the SocketTimeoutException.
     */
    public static final class DownloadTimeoutException extends IOException {

        public static final int TYPE_CONNECT = 1;
        public static final int TYPE_READ = 2;

        public final int timeoutType;

        public DownloadTimeoutException(String message, IOException e, int timeoutType) {
            super(message, e);
            this.timeoutType = timeoutType;
        }
    }

}
