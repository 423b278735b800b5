/*
 * Final transform in a DownloadTask's chain: it treats its input as a directory, moves each entry
 * into the task's work directory and returns that directory in place of the input.
 */
package app.download2;

import java.io.File;
import com.google.common.base.Function;
import app.core.FileUtils;

public class FileMigrator implements Function<File, File> {

    public DownloadTask task;

    public FileMigrator(DownloadTask task) {
        this.task = task;
    }

    @Override
    public File apply(File file) {
        // With no work directory, or no file from the previous step, the input passes through
        // unchanged.
        if (DownloadTask.getWorkDir(this.task) == null || file == null) {
            return file;
        }
        if (!DownloadTask.getWorkDir(this.task).exists()) {
            DownloadTask.getWorkDir(this.task).mkdirs();
        }
        // move every entry into the work dir, replacing existing ones
        for (File source : file.listFiles()) {
            // Destination is the entry's name under the work directory, e.g. entry a.bin with work
            // dir /w becomes /w/a.bin.
            File dest = new File(DownloadTask.getWorkDir(this.task).getPath() + "/" + source.getName());
            if (dest.exists()) {
                FileUtils.deleteRecursively(dest);
            }
            // A failed rename throws, which makes the chained future fail rather than return a
            // partly moved directory.
            if (!source.renameTo(dest)) {
                throw new RuntimeException("rename failed");
            }
        }
        return DownloadTask.getWorkDir(this.task);
    }
}
