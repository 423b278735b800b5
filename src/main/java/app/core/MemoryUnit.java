package app.core;

/**
 * Memory sizes in binary units, converted to kilobytes (the unit /proc/meminfo reports).
 */
public enum MemoryUnit {
    KBS(1L),
    MBS(1024L),
    GBS(1024L * 1024L);

    private final long kilobytes;

    MemoryUnit(long kilobytes) {
        this.kilobytes = kilobytes;
    }

    public long toKBs(long amount) {
        return amount * kilobytes;
    }
}
