/*
 * Maps each ProgressInfo to a ProgressPair that keeps the original info, so the final item can be
 * turned back into a file result.
 */
package app.download2;

import app.download2.KeyValue.DoubleKeyValue;

public final class ProgressInfoWrapper implements io.reactivex.functions.Function<BaseDownload.ProgressInfo, DoubleKeyValue> {

  @Override
  public final DoubleKeyValue apply(final BaseDownload.ProgressInfo info) {
    return new BaseDownload.ProgressPair(info);
  }
}
