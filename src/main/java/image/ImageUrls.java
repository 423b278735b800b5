package image;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.io.File;
import java.util.List;

import images.ImageDao;
import images.ImageInfo;

/**
 * The address the app is given for an image of the library's content. With ImageSource.FILE an
 * image that was downloaded (the DownloadImage table knows its URL) is given as its file; a local
 * path is given as a file too. Otherwise the server URL is given.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    /** Empty for an empty path. */
    public static String resolve(Configuration.ImageSource imageSource, String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return "";
        }
        if (!urlOrPath.contains("://") && new File(urlOrPath).isAbsolute()) {
            return Uri.fromFile(new File(urlOrPath)).toString();
        }
        if (imageSource == Configuration.ImageSource.FILE) {
            final List<ImageInfo> downloads = ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), urlOrPath);
            if (!downloads.isEmpty() && !TextUtils.isEmpty(downloads.get(0).getPath())) {
                return Uri.fromFile(new File(downloads.get(0).getPath())).toString();
            }
        }
        return NetworkManager.resolveUrl(urlOrPath);
    }
}
