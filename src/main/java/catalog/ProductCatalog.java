/*
 * Lists downloaded content by scanning the file system: findByType collects the subfolders of the
 * "look" or "sku" folder under the download path. Each CatalogEntry reads its id, path, timestamp
 * and size from its folder at the moment it is asked, not when it is created. The single instance
 * holds no state.
 */
package catalog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage2.StoragePaths;

/**
 * The content already downloaded: one folder per look or SKU under the download folder.
 */
public final class ProductCatalog {

    private static final ProductCatalog INSTANCE = new ProductCatalog();

    public enum CatalogType {
        LOOK("look"),
        SKU("sku");

        public final String folder;

        CatalogType(String folder) {
            this.folder = folder;
        }
    }

    public static final class CatalogEntry {
        private final File folder;

        CatalogEntry(File folder) {
            this.folder = folder;
        }

        public String getKeyId() {
            return folder.getName();
        }

        public String getFolderPath() {
            return folder.getAbsolutePath();
        }

        public long getTimestamp() {
            return folder.lastModified();
        }

        public long getFolderSize() {
            // Walks the whole folder on each call, so the cost grows with the number of files
            // inside.
            return sizeOf(folder);
        }
    }

    private ProductCatalog() {
    }

    public static ProductCatalog getInstance() {
        return INSTANCE;
    }

    public List<CatalogEntry> findByType(CatalogType type) {
        List<CatalogEntry> entries = new ArrayList<CatalogEntry>();
        // listFiles returns null when the folder is missing or cannot be read, which gives an
        // empty list; plain files lying beside the folders are skipped.
        File[] folders = new File(StoragePaths.getDownloadPath(), type.folder).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    entries.add(new CatalogEntry(folder));
                }
            }
        }
        return entries;
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Example: a folder holding files of 100 and 50 bytes and a subfolder with a 30-byte file
        // gives 180; a folder that cannot be listed counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
