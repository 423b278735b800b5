/*
 * Builds the download requests and on-disk paths for a SKU's zips, and checks a file's MD5.
 * createRequest picks a request class by zip type. Each request's cache key is the SKU guid plus
 * the type, and its directory name puts the SKU's lastModified after the guid. The handlers in
 * Result use these requests and checkMd5 to locate, verify and install downloads.
 */
package app.sku2;

import android.text.TextUtils;

import sku.SkuRecord;
import sku.Sku;

import app.storage2.StoragePaths;
import et.DownloadRequest;

import app.core.Logger;

import java.io.File;

/**
 * Methods about download unzip path.
 */
public abstract class SkuDownloads {
  public enum DownloadType {
    CONTENT_ZIP,
    IMAGE_ZIP,
    DFP_ZIP;

    /**
     * Returns the constants in declaration order: CONTENT_ZIP, IMAGE_ZIP, DFP_ZIP.
     */
    public static DownloadType[] cloneValues() {
      return values().clone();
    }
  }

  public static String getDownloadPath(SkuRecord context, DownloadType type) {
    // For guid g, lastModified 7 and IMAGE_ZIP, the path ends in
    // /mcsdk/download/sku/g_7_IMAGE_ZIP.
    return StoragePaths.getBasePath() + "/mcsdk/download/sku/" + context.getGuid() + "_" + context.getLastModified() + "_" + type;
  }

  // generate a new check sum
  public static String computeMd5(String path) {
    try {
      // Guava's HashCode.toString gives lowercase hex; a read failure is logged and returns an
      // empty string instead of throwing.
      return com.google.common.io.Files.hash(new File(path), com.google.common.hash.Hashing.md5()).toString();
    } catch (Throwable err) {
      Logger.error("SkuDownloader", "", err);
      return "";
    }
  }

  public static SkuDownloads.SkuDownloadRequest createRequest(Sku sku, DownloadType type) {
    switch (type) {
      case CONTENT_ZIP:
        return new SkuDownloads.ContentZipRequest(sku);
      case IMAGE_ZIP:
        return new SkuDownloads.ImageZipRequest(sku);
    }
    // DFP_ZIP has no request class, so asking for it ends here.
    throw new UnsupportedOperationException("DownloadType doesn't match");
  }

  public static boolean checkMd5(CharSequence md5, File file) {
    // The comparison is exact and case-sensitive, and TextUtils.equals also accepts a null md5.
    return TextUtils.equals(md5, computeMd5(file.getPath()));
  }

  public abstract static class SkuDownloadRequest implements DownloadRequest {
    public final Sku sku;
    public final String cacheKey;
    public final String category;
    public final String subDirectory;

    public SkuDownloadRequest(Sku sku, String cacheKey, String category) {
      this.sku = sku;
      this.cacheKey = cacheKey;
      this.category = category;
      // Every request built here has an empty subdirectory, and all three subclasses use the
      // category sku.
      this.subDirectory = "";
    }

    @Override
    public String getCategory() {
      return category;
    }

    @Override
    public long getSkuId() {
      return sku.skuId;
    }

    @Override
    public String getSubDirectory() {
      return subDirectory;
    }

    @Override
    public String getCacheKey() {
      return cacheKey;
    }

    public final Sku getSku() {
      return sku;
    }

    /**
     * The SKU's guid and version, then what the cache key adds to the guid (the zip type), so a zip
     * installs where getDownloadPath looks for it.
     */
    @Override
    public String getDirectoryName() {
      // With guid g, lastModified 7 and cache key g_CONTENT_ZIP this gives g_7_CONTENT_ZIP; a
      // SkuRequest, whose key is just g, gives g_7.
      return sku.skuGUID + "_" + sku.lastModified + cacheKey.substring(sku.skuGUID.length());
    }
  }

  public static final class SkuRequest extends SkuDownloadRequest {
    public SkuRequest(Sku sku) {
      super(sku, sku.skuGUID, "sku");
    }
  }

  public static final class ContentZipRequest extends SkuDownloadRequest {
    public ContentZipRequest(Sku sku) {
      super(sku, sku.skuGUID + "_" + SkuDownloads.DownloadType.CONTENT_ZIP, "sku");
    }
  }

  public static final class ImageZipRequest extends SkuDownloadRequest {
    public ImageZipRequest(Sku sku) {
      super(sku, sku.skuGUID + "_" + SkuDownloads.DownloadType.IMAGE_ZIP, "sku");
    }
  }
}
