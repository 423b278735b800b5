/*
 * Builds filesystem paths for downloaded content, each under a base directory followed by
 * "/mcsdk/download". With isDebug fixed at false, the base is PerfectSdkApp's internal directory.
 * Per-item paths append a type or category, then id and version, a guid, or a folder name.
 * createDownloadFile is the only method that touches the disk, and it works under the temp
 * directory instead of the base.
 */
package app.storage2;

import android.text.TextUtils;

import java.io.File;
import java.net.URI;

import app.download.DownloadItem;
import app.panel2.PerfectSdkApp;
import com.google.common.base.Preconditions;

public abstract class StoragePaths {

    public static boolean isDebug() {
        return false;
    }

    public static String getBasePath() {
        return isDebug() ? PerfectSdkApp.getStorageDir() : PerfectSdkApp.getInternalDir();
    }

    public static String getDownloadPath() {
        return getBasePath() + "/mcsdk/download";
    }

    public static String getInplacePath() {
        return StoragePaths.getDownloadPath() + "/inplace";
    }

    public static String getIdSystemDataPath() {
        return StoragePaths.getDownloadPath() + "/id_system_data";
    }

    public static String getBackgroundPath() {
        return StoragePaths.getDownloadPath() + "/background";
    }

    public static String getImagePath() {
        return StoragePaths.getDownloadPath() + "/image";
    }

    public static File createDownloadFile(String folderName, URI url) {
        try {
            // checkState throws IllegalStateException for a null or empty folder name, which the
            // catch below turns into a null return like any other failure.
            Preconditions.checkState(!TextUtils.isEmpty(folderName), "folderName can't be empty");
            // Only the last segment of the URI's path is kept as the file name; e.g. folder
            // "image" and path /a/b/pic.png give <temp>/mcsdk/download/image/pic.png.
            File file = new File(url.getPath());
            final String filePath = TempPaths.getTempPath() + "/mcsdk/download/" + folderName + "/" + file.getName();
            file = new File(filePath);
            // The results of mkdirs and createNewFile are ignored, so an existing file is returned
            // as is, not truncated.
            file.getParentFile().mkdirs();
            file.createNewFile();

            return file;
        } catch (Throwable th) {
            // Any failure, including an IOException from file creation or a URI with no path,
            // returns null, so callers must check.
            return null;
        }
    }

    public static String getDownloadFilePath(DownloadItem downloadItem) {
        // The name is the URL's last path segment prefixed by id and version; e.g. type image, id
        // 7, version 3 and path /x/y.zip give <base>/mcsdk/download/image/7_3_y.zip. A malformed
        // URL makes URI.create throw IllegalArgumentException.
        final String fileName = new File(URI.create(downloadItem.getUrl()).getPath()).getName();
        return getBasePath() + "/mcsdk/download/" + downloadItem.getType() + "/" + downloadItem.getId() + "_" + downloadItem.getVersion() + "_" + fileName;
    }

    public static String getDownloadDirectory(DownloadItem downloadItem) {
        // This is the same prefix as getDownloadFilePath without the name, so that file path
        // equals this directory plus "_" and the file name.
        return getBasePath() + "/mcsdk/download/" + downloadItem.getType() + "/" + downloadItem.getId() + "_" + downloadItem.getVersion();
    }

    /** The folder a downloaded item (a look) unpacks into: ".../mcsdk/download/" + its source type + "/" + its guid. */
    public static String getDownloadDirectory(app.downloadable.DownloadableItem item) {
        return getBasePath() + "/mcsdk/download/" + item.getSourceType() + "/" + item.getGuid();
    }

    /**
     * The folder of a request's files: ".../mcsdk/download/" + category + "/" + its folder name, with
     * the sub directory, when there is one, inside it.
     */
    public static String getDownloadDirectory(et.DownloadRequest request) {
        final String directory = getBasePath() + "/mcsdk/download/" + request.getCategory() + "/" + request.getDirectoryName();
        // e.g. category c, directory d and sub directory s give <base>/mcsdk/download/c/d/s; an
        // empty sub directory gives .../c/d, and a null one throws NullPointerException.
        return request.getSubDirectory().isEmpty() ? directory : directory + "/" + request.getSubDirectory();
    }

    /** The downloaded zip of a request sits beside its folder: the folder path plus ".zip". */
    public static String getDownloadFilePath(et.DownloadRequest request) {
        return getDownloadDirectory(request) + ".zip";
    }
}
