/*
 * Supplies the default download key and a key backed by a string, whose equality and hash depend
 * only on that string.
 */
package app.download2;

import app.download2.MultipartDownload.DownloadKey;
import java.util.Objects;

public abstract class DownloadKeys {

  public static final DownloadKey DEFAULT_KEY = new DefaultKey();
  public static class StringKey extends DownloadKey {
    public final String value;

    public StringKey(String value) {
      // Null is rejected so equals and hashCode never meet it.
      // StringKey.of("a").equals(StringKey.of("a")) is true even though the two are different
      // objects.
      this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(final Object obj) {
      return obj instanceof StringKey && value.equals(((StringKey) obj).value);
    }

    @Override
    public int hashCode() {
      return value.hashCode();
    }

    @Override
    public String toString() {
      return value;
    }

    public static DownloadKey of(final String value) {
      return new StringKey(value);
    }
  }

}
