/*
 * Turns the complete progress item back into a DownloadResult holding its key and file. The cast
 * requires each item to be a ProgressPair, as ProgressInfoWrapper produces.
 */
package app.download2;

import app.download2.KeyValue.DoubleKeyValue;
import app.download2.KeyValue.FileKeyValue;

public final class ResultMapper implements io.reactivex.functions.Function<DoubleKeyValue, FileKeyValue> {
  @Override
  public final FileKeyValue apply(final DoubleKeyValue pair) {
    return new BaseDownload.DownloadResult(
            BaseDownload.ProgressPair.getInfo((BaseDownload.ProgressPair) pair));
  }
}
