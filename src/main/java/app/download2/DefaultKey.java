package app.download2;

import app.download2.MultipartDownload.DownloadKey;

/**
 * The key of a download that was given none: equal only to itself.
 */
final class DefaultKey extends DownloadKey {

    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return "DefaultKey";
    }
}
