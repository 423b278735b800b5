/*
 * Represents one download as a Completable that completes when the work finishes.
 */
package app.download;

public interface Downloader {

    io.reactivex.Completable getCompletable();

}
