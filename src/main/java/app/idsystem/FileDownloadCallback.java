/*
 * Download callback that overrides only onComplete. When the file download completes, it tells the
 * owning handle's progress tracker that one inner file is done.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import java.io.File;

import app.callbacks.BaseCallback;

public final class FileDownloadCallback extends BaseCallback<File>
{
    public FileDownloadCallback(@NonNull MakeupDownloadFactory.DownloadMakeupHandle handle)
    {
        this.owner = handle;
    }
    @Override
    public void onComplete()
    {
        MakeupDownloadFactory.DownloadMakeupHandle.getProgressTracker(owner).onInnerFileDone();
    }

    public final MakeupDownloadFactory.DownloadMakeupHandle owner;
}
