package app.downloadable;

/** Something the SDK downloads from its server: where it comes from, its ids and its download URL. */
public interface DownloadableItem {
    String getSourceType();

    long getItemId();

    String getGuid();

    String getDownloadUrl();
}
