/*
 * Holds either a value or an error, never both, and groups the handlers that check and install a
 * SKU's downloaded zip. Each handler turns an Sku and a zip type into a SkuDownloadRequest, which
 * names the download file and the install folder. isFileReady checks an existing zip against the
 * SKU's MD5 and deletes it on mismatch. install copies the zip into a temporary folder and then
 * moves or merges it into the final folder.
 */
package app.sku2;

import sku.Sku;

import app.storage2.StoragePaths;
import download.FileCopier;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class Result<V> {

  public final V value;
  public final Throwable error;

  public Result(V v) {
    Objects.requireNonNull(v);
    value = v;
    error = null;
  }

  public Result(Throwable e) {
    Objects.requireNonNull(e);
    error = e;
    value = null;
  }

  /**
   * Success depends on value alone, and each constructor rejects null, so exactly one of value and
   * error is set.
   */
  public boolean isSuccess() {
    return value != null;
  }

  public V getValue() {
    if (!isSuccess()) {
      // A failed Result rethrows its stored error here, so any caller that unwraps must expect
      // that exception.
      throw Exceptions.propagate(error);
    }
    return value;
  }

  public abstract static class BaseDownloadHandler implements DownloadHandler {
    public final SkuDownloads.SkuDownloadRequest request;
    public final boolean useTempFile;

    public BaseDownloadHandler(SkuDownloads.SkuDownloadRequest request, boolean useTempFile) {
      this.request = request;
      this.useTempFile = useTempFile;
    }

    @Override
    public String getFilePath() {
      // With useTempFile the temporary folder is itself the install location, and install then
      // leaves it in place.
      return useTempFile ? getTempPath() : StoragePaths.getDownloadDirectory(request);
    }

    public final String getTempPath() {
      return StoragePaths.getDownloadDirectory(request) + "_temp";
    }

    public final File getDownloadFile() {
      return new File(StoragePaths.getDownloadFilePath(request));
    }

    @Override
    public boolean isFileReady() {
      File dst = getDownloadFile();
      try {
        if (dst.exists()) {
          final boolean isValidMd5 = SkuDownloads.checkMd5(getRemoteMd5(), dst);
          Logger.debug("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + dst + ", isFileExisting=" + true + ", isValidMD5=" + isValidMd5);
          if (!isValidMd5) {
            // The mismatch is thrown only so the catch below deletes the file and reports it as
            // not ready.
            throw new RuntimeException("MD5 check failed");
          }
          return true;
        } else {
          Logger.debug("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + dst + ", isFileExisting=" + false);
          return false;
        }
      } catch (Throwable ignore) {
        // Any failure, including the MD5 mismatch above, deletes the download file before false is
        // returned.
        FileUtils.deleteRecursively(dst);
        return false;
      }
    }

    @Override
    public void install(boolean needDeleteZipFileAfterInstall) {
      File dst = new File(getFilePath());
      File temp = new File(getTempPath());
      File src = new File(StoragePaths.getDownloadFilePath(request));

      try {
        // The zip goes to the temporary folder first, and dst is only written once that copy has
        // succeeded.
        FileCopier.copy(src, temp);
        if (!useTempFile) {
          // A target that does not exist yet is filled by renaming the temp folder; an existing
          // one is merged into by recursive copy instead.
          if (!dst.exists()) {
            if (!temp.renameTo(dst)) {
              throw new IOException("Can't rename src=\"" + temp + "\" to dst=\"" + dst + "\"");
            }
          } else {
            FileUtils.copyRecursively(temp, dst);
          }
        }
      } catch (Throwable err) {
        throw Exceptions.propagate(err);
      } finally {
        // Cleanup also runs after a failure; the temp folder is kept only when it is itself the
        // install location.
        if (!useTempFile) {
          FileUtils.deleteRecursively(temp);
        }

        if (needDeleteZipFileAfterInstall) {
          FileUtils.deleteRecursively(src);
        }
      }
    }
  }

  public static final class ContentZipHandler extends BaseDownloadHandler {
    public ContentZipHandler(Sku sku, boolean useTempFile) {
      super(SkuDownloads.createRequest(sku, SkuDownloads.DownloadType.CONTENT_ZIP), useTempFile);
    }

    @Override
    public final String getRemoteMd5() {
      return request.getSku().content_zip_md5;
    }
  }

  public static final class ImageZipHandler extends BaseDownloadHandler {

    public ImageZipHandler(Sku sku, boolean useTempFile) {
      super(SkuDownloads.createRequest(sku, SkuDownloads.DownloadType.IMAGE_ZIP), useTempFile);
    }

    @Override
    public final String getRemoteMd5() {
      return request.getSku().sku_images_room_zip_md5;
    }
  }

  /**
   * getRemoteMd5 gives the expected checksum, isFileReady tests the downloaded file against it,
   * and install places the file under getFilePath.
   */
  public interface DownloadHandler {
    String getRemoteMd5();

    void install(boolean needDeleteZipFileAfterInstall);

    boolean isFileReady();

    String getFilePath();
  }

}
