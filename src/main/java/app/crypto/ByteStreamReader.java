package app.crypto;

import com.google.android.gms.internal.firebase_auth_api.zzadn;

/** Reads and decodes protocol message fields. */
public abstract class ByteStreamReader {

  /** Initial value of {@link #recursionLimit} for new readers. */
  public static volatile int DEFAULT_RECURSION_LIMIT = 100;

  public static final int NO_TAG;

  public int lastTag;

  public ReadLimitState readState;

  public final int recursionLimit = ByteStreamReader.DEFAULT_RECURSION_LIMIT;

  static {
    NO_TAG = 0;
  }

  /**
   * Creates a reader over the given byte array, limited to {@code len} bytes. Reading starts at
   * index {@code off}.
   */
  public static ByteStreamReader newInstance(
      byte[] buf, int off, int len, boolean bufferIsImmutable) {
    ByteArrayCodedReader result = new ByteArrayCodedReader(buf, off, len, bufferIsImmutable, null);
    try {
      result.pushLimit(len);
    } catch (zzadn ex) {
      throw new IllegalArgumentException(ex);
    }
    return result;
  }

  public ByteStreamReader(ReaderMarker marker) {}

  /** Decodes a ZigZag-encoded 32-bit value. */
  public static int decodeZigZag32(int n) {
    return -(n & 1) ^ n >>> 1;
  }

  /** Decodes a ZigZag-encoded 64-bit value. */
  public static long decodeZigZag64(long n) {
    return -(n & 1L) ^ n >>> 1;
  }

  public abstract int readTag();

  public abstract int pushLimit(int byteLimit) throws zzadn;

  public abstract int getPosition();

  public abstract ImmutableBytes readBytes();

  public abstract String readString();

  public abstract String readStringRequireUtf8();

  public abstract void checkLastTagWas(final int value) throws zzadn;

  public abstract void popLimit(int oldLimit);

  public abstract boolean isAtEnd();

  public abstract boolean readBool();

  public abstract boolean skipField(final int tag) throws zzadn;
}
