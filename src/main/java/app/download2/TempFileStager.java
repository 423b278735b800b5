/*
 * First transform after the download: when the task has a work directory, copies the downloaded
 * file into a tmp folder beside it, deletes the original and returns the copy, which is also
 * recorded as the task's tempFile.
 */
package app.download2;

import java.io.File;
import download.FileCopier;
import com.google.common.base.Function;
import app.core.FileUtils;

public class TempFileStager implements Function<File, File> {

    public DownloadTask task;

    public TempFileStager(DownloadTask task) {
        this.task = task;
    }

    @Override
    public File apply(File source) {
        if (DownloadTask.getWorkDir(this.task) == null || source == null) {
            return source;
        }

        // Copy to temp dir, then delete the source.
        DownloadTask.setTempFile(this.task, new File(source.getParent() + "/tmp/" + System.nanoTime() + "_" + DownloadTask.getKey(this.task)));
        FileCopier.copyFile(source, DownloadTask.getTempFile(this.task));
        // The source is deleted only after copyFile has returned, so the returned copy is the only
        // remaining version.
        FileUtils.deleteRecursively(source);
        return DownloadTask.getTempFile(this.task);
    }
}
