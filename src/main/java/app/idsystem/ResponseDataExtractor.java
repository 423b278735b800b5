package app.idsystem;

import app.panel.ThumbnailRecord;

/**
 * Stateless shared function that maps a ThumbnailRecord to its guid.
 */
public final class ResponseDataExtractor implements iu.e_2 {
  public static final ResponseDataExtractor INSTANCE = new ResponseDataExtractor();

  @Override
  public final Object apply(Object obj) {
    ThumbnailRecord thumbnailRecord = (ThumbnailRecord) obj;
    return thumbnailRecord.getGuid();
  }

  public static iu.e_2 instance() {
    return INSTANCE;
  }
}
