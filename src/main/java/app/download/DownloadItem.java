package app.download;

/**
 * An item the server lists for download: its id, version, type (the folder it goes in) and URL.
 */
public interface DownloadItem {
    long getId();

    int getVersion();

    String getType();

    String getUrl();
}
