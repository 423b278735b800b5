/*
 * Deletes a request's zip downloads once the request ends. On success it deletes them only when
 * the owning handle has unpacking enabled; on failure it always deletes them. Two targets are
 * cleared: the file produced by the handle's download task and an optional zip file given at
 * construction. Each deletion has its own try block, so a failure on one is logged and does not
 * stop the other.
 */
package app.idsystem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import app.callbacks.BaseCallback;
import app.core.FileUtils;
import app.core.Logger;

public final class ZipCleanupCallback extends BaseCallback
{
    public final MakeupDownloadFactory.DownloadMakeupHandle owner;

    @Nullable
    public final File zipFile;

    public ZipCleanupCallback(final MakeupDownloadFactory.DownloadMakeupHandle owner, @Nullable final File zipFile)
    {
        this.owner = owner;
        this.zipFile = zipFile;
    }

    /** Delete all zip files related to this handled request. */
    public void deleteZipFiles()
    {
        if (MakeupDownloadFactory.DownloadMakeupHandle.getDownloadTask(owner) != null)
        {
            try
            {
                // getFuture().get() blocks until the download task finishes and throws if it
                // failed or was cancelled; the catch below logs that.
                FileUtils.deleteRecursively(MakeupDownloadFactory.DownloadMakeupHandle.getDownloadTask(owner).getFuture().get());
            }
            catch (Throwable e)
            {
                Logger.warn("DownloadMakeupHandle", "delete zip file failed", e);
            }
        }

        // A null zipFile means there is no extra file to remove.
        if (zipFile != null)
        {
            try
            {
                FileUtils.deleteRecursively(zipFile);
            }
            catch (Throwable e)
            {
                Logger.warn("DownloadMakeupHandle", "delete zip file failed", e);
            }
        }
    }

    @Override
    public void onSuccess(@Nullable Object v)
    {
        /** If zip extraction is enabled then delete the original zip files. */
        if (MakeupDownloadFactory.DownloadMakeupHandle.isUnpackEnabled(owner))
        {
            deleteZipFiles();
        }
    }

    @Override
    public void onFailure(@NonNull Throwable error)
    {
        /** On failure, all zip files should be deleted. */
        deleteZipFiles();
    }
}
