/*
 * Refreshes stored cache strategy rows: each row with status DOWNLOADED is updated according to
 * its content type, SKU, SKU_SET or LOOK, and then the whole strategy table is cleared.
 * updateCacheFirstThenUpdateContent wraps this in a Completable whose errors are logged and turned
 * into completion. It sets no scheduler, so the work runs on the subscribing thread.
 */
package com.renvivel.perfectlib;

import app.strategy.CacheStrategyDao;
import app.strategy.CacheStrategyDao.Row;
import app.strategy.CacheStrategyDao.Status;
import com.renvivel.annotation.proguard.Keep;
import app.core.Logger;

import java.util.List;

@Keep
final class CacheStrategyContentUpdater {

  private static final String TAG = "CacheStrategyContentUpdater";

  public CacheStrategyContentUpdater() {}

  @Keep
  public static io.reactivex.Completable updateCacheFirstThenUpdateContent(final Configuration.ImageSource imageSource) {

    return io.reactivex.Completable.fromAction(() -> updateRows(imageSource))
        .onErrorResumeNext(CacheStrategyContentUpdater::recoverFromError);
  }

  /**
   * Logs the failure and completes, so subscribers never see an error from updateRows.
   */
  public static io.reactivex.CompletableSource recoverFromError(Throwable e) {
    Logger.logError(TAG, "[updateCacheFirstThenUpdateContent] failed.", e);
    return io.reactivex.Completable.complete();
  }

  /** Update the content of every downloaded row, then clear the cache strategy rows. */
  public static void updateRows(Configuration.ImageSource imageSource) {

    List<Row> rows = CacheStrategyDao.getAllRows();
    Logger.log(TAG, "[updateCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
    for (Row row : rows) {

      // Each row has its own try block, so a failing or unsupported row is logged and the
      // remaining rows still run.
      try {
        if (row.status != Status.DOWNLOADED) {
          continue;
        }

        switch (row.contentType) {
          case SKU:
            SkuCacheStrategyHelper.updateSkuOnSdkInit(row, imageSource);
            break;
          case SKU_SET:
            SkuCacheStrategyHelper.updateSkuSetOnSdkInit(row);
            break;
          case LOOK:
            com.renvivel.perfectlib.ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.updateDownloadedLook(row, imageSource);
            break;
          default:
            throw new UnsupportedOperationException(
                "type '" + row.contentType + "' is not supported");
        }
      } catch (Throwable t) {
        Logger.logError(
            TAG,
            "[updateCacheFirstThenUpdateContent] Error occurred while updating data. row=" + row,
            t);
      }
    }
    Logger.log(TAG, "[updateCacheFirstThenUpdateContent] update finished");
    // Clearing runs after the loop whatever each row's outcome, so rows that failed or were not
    // DOWNLOADED are removed as well.
    CacheStrategyDao.clear();
    Logger.log(TAG, "[updateCacheFirstThenUpdateContent] CacheStrategyForCacheFirstThenUpdateDao.clear() done");
  }
}
