package imagedownload;

import com.google.common.hash.Hashing;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.download2.Download;
import app.download2.DownloadTaskBuilder;
import app.download2.KeyValue;
import app.download2.NetworkTaskManager;
import app.sdkinit.SdkHolders;
import app.storage2.StoragePaths;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Downloads the images of SKUs and tags into the image folder, one file per URL (the file name is
 * made from the URL, so the same URL always lands in the same file).
 */
public final class ImageDownloader {

    private ImageDownloader() {
    }

    /** An image URL and the local file it is kept in. */
    public static final class ImageUri {
        private final String url;

        public ImageUri(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public String getLocalPath() {
            final String name = Hashing.md5().hashString(url, StandardCharsets.UTF_8).toString();
            final int dot = url.lastIndexOf('.');
            final String extension = dot > url.lastIndexOf('/') && dot >= 0 ? url.substring(dot) : "";
            return new File(StoragePaths.getImagePath(), name + extension).getAbsolutePath();
        }
    }

    /**
     * Downloads every image (cancelled with the cache) and emits their files once, in the order of
     * the given URLs.
     */
    public static Observable<List<File>> downloadImages(Collection<ImageUri> images,
                                                        NetworkTaskManager.Priority priority,
                                                        InternalCache cache) {
        final List<Single<File>> files = new ArrayList<>();
        for (ImageUri image : images) {
            final File destination = new File(image.getLocalPath());
            destination.getParentFile().mkdirs();
            final Download download = new DownloadTaskBuilder()
                    .setUri(NetworkManager.toUri(image.getUrl()))
                    .setPriority(priority)
                    .setDestinationDir(destination)
                    .build(SdkHolders.getService());
            cache.submit(Collections.singletonList(InternalCache.wrap(download)));
            files.add(download.start().map(KeyValue.FileKeyValue::getFile));
        }
        return Single.concat(files).toList().toObservable();
    }
}
