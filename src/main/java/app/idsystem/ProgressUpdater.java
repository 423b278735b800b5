/*
 * RxJava Consumer that takes one (key, progress) update, stores it on the matching progress item
 * of a MultiSkuDownloadHandle, and recomputes overall progress as the size-weighted mean of all
 * items.
 */
package app.idsystem;

import app.download2.DownloadKeys;
import app.download2.KeyValue;
import app.idsystem.MakeupDownloadFactory.MultiSkuDownloadHandle;
import io.reactivex.functions.Consumer;

public final class ProgressUpdater implements Consumer {
    public MultiSkuDownloadHandle handle;

    public ProgressUpdater(MultiSkuDownloadHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void accept(Object o) {
        KeyValue.DoubleKeyValue keyValue = (KeyValue.DoubleKeyValue) o;
        double progress = 0.0D;
        int totalSize = 0;
        double weightedSum = 0.0D;

        // Overall progress is the size-weighted average of all item progresses
        for (int i = 0; i < MultiSkuDownloadHandle.getProgressItems(this.handle).size(); ++i) {
            // Several items may share a key; each match takes the new value.
            if (DownloadKeys.StringKey.of(MultiSkuDownloadHandle.getProgressItems(this.handle).get(i).getItemId()).equals(keyValue.getKey())) {
                MultiSkuDownloadHandle.getProgressItems(this.handle).get(i).setProgress(keyValue.getValue());
            }

            weightedSum += MultiSkuDownloadHandle.getProgressItems(this.handle).get(i).getProgress() * MultiSkuDownloadHandle.getProgressItems(this.handle).get(i).getSize();
            // Sizes are summed into an int. For example, items of size 100 and 300 with progress
            // 1.0 and 0.5 give (100 + 150) / 400 = 0.625.
            totalSize = (int) ((long) totalSize + MultiSkuDownloadHandle.getProgressItems(this.handle).get(i).getSize());
        }

        // With no items, or a total size of zero, progress stays 0.0 and no division happens.
        if (totalSize > 0) {
            progress = weightedSum / (double) totalSize;
        }

        // Overall progress is set first; the handle's SKU progress is then pushed through
        // updateProgressValue.
        MultiSkuDownloadHandle.setProgress(this.handle, progress);
        MultiSkuDownloadHandle current = this.handle;
        MultiSkuDownloadHandle.updateProgressValue(current, MultiSkuDownloadHandle.getSkuProgress(current));
    }

}
