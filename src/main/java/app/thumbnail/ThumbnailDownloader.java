package app.thumbnail;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.List;

import com.renvivel.perfectlib.internal.InternalCache;

import app.download2.MultipartDownload;
import app.download2.NetworkTaskManager;
import app.sdkinit.SdkHolders;
import app.storage2.StoragePaths;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Downloads thumbnails (a look's picture) into the image download folder, one after another.
 */
public final class ThumbnailDownloader {
    private ThumbnailDownloader() {
    }

    /** One picture to fetch, by its URL. */
    public static final class Request {
        public final String url;

        public Request(String url) {
            this.url = url;
        }
    }

    /** The downloaded files in request order; a cancelled cache stops before the next download. */
    public static Single<List<File>> download(Collection<Request> requests, NetworkTaskManager.Priority priority, InternalCache cache) {
        return Observable.fromIterable(requests)
                .concatMapSingle(request -> Single.fromCallable(() -> {
                    cache.throwIfCanceled();
                    final URI uri = URI.create(request.url);
                    final File file = StoragePaths.createDownloadFile("image", uri);
                    if (file == null) {
                        throw new IOException("Create thumbnail file failed: " + request.url);
                    }
                    final MultipartDownload download = new MultipartDownload.Builder(uri, file).setPriority(priority).build();
                    return SdkHolders.getService().downloadFile(download).get();
                }))
                .toList();
    }
}
