/*
 * A base pair of a non-null key and value, with two typed forms keyed by DownloadKey: one carries
 * a progress Double, the other a File.
 */
package app.download2;

import app.download2.MultipartDownload.DownloadKey;
import java.io.File;
import java.util.Objects;

public abstract class KeyValue<K, V> {
  public final V value;
  public K key;

  public KeyValue(final K key, final V value) {
    // Both parts must be non-null, so a ProgressInfo with a null key or file throws
    // NullPointerException when it is wrapped.
    this.key = Objects.requireNonNull(key);
    this.value = Objects.requireNonNull(value);
  }

  public final K getKey() {
    return key;
  }

  public final V getValue() {
    return value;
  }

  public abstract static class DoubleKeyValue extends KeyValue<DownloadKey, Double> {

    public DoubleKeyValue(final DownloadKey key, final Double value) {
      super(key, value);
    }

    public double getDoubleValue() {
      return value;
    }

  }

  public abstract static class FileKeyValue extends KeyValue<DownloadKey, File> {
    public FileKeyValue(final DownloadKey key, final File file) {
      super(key, file);
    }

    public File getFile() {
      return value;
    }

  }
}
