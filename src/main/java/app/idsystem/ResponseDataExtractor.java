/*
 * Stateless RxJava function that maps a ThumbnailRecord to its guid; it holds no state, so one
 * shared INSTANCE is reused everywhere.
 */
package app.idsystem;

import app.panel.ThumbnailRecord;

public final class ResponseDataExtractor implements io.reactivex.functions.Function {
  public static final ResponseDataExtractor INSTANCE = new ResponseDataExtractor();

  @Override
  public final Object apply(Object obj) {
    ThumbnailRecord thumbnailRecord = (ThumbnailRecord) obj;
    return thumbnailRecord.getGuid();
  }

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }
}
