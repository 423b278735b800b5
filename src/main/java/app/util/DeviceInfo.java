/*
 * Reads the device's total memory from /proc/meminfo and caches it in a static field; one lock
 * serializes both the lazy read and the returned value across threads.
 */
package app.util;

import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.Logger;

public abstract class DeviceInfo {
    public static Integer memTotal;
    public static final Object lock = new Object();

    // Reads the total memory in kB from /proc/meminfo once and caches it; null if unavailable.
    public static Integer getMemTotal() {
        synchronized (lock) {
            // A failed read leaves memTotal null, so the next call tries again instead of caching
            // the failure.
            if (memTotal == null) {
                try {
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
                    try {
                        String memTotalLine = reader.readLine();
                        // Only the first line is parsed, and it must match exactly; for example
                        // "MemTotal:    3882124 kB" yields 3882124. If the file is empty, readLine
                        // returns null and matcher throws; that error, like a number too large for
                        // an int, ends up in the catch below.
                        Matcher match = Pattern.compile("^MemTotal:\\s+(\\d+)\\s+kB$")
                                .matcher(memTotalLine);
                        if (match.find() && match.groupCount() > 0) {
                            memTotal = Integer.parseInt(match.group(1));
                        }
                    } finally {
                        reader.close();
                    }
                } catch (Exception ex) {
                    Logger.warn("DeviceInfoUtils", "Get MemTotal failed", ex);
                }
            }
            return memTotal;
        }
    }
}
