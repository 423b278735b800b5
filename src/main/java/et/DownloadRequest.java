package et;

/**
 * A file download filed by category (the download folder's kind) and cache key (its folder there).
 */
public interface DownloadRequest {
    String getCategory();

    long getSkuId();

    /** Empty when the files go straight into the request's folder. */
    String getSubDirectory();

    String getCacheKey();

    /** The request's folder name under its category; the cache key unless the request says more. */
    default String getDirectoryName() {
        return getCacheKey();
    }
}
