package app.idsystem;

import app.panel.LookResults;

/**
 * Stateless shared function that returns each Result2's palette list for ValidComponentsMapper.
 */
public final class ResponseVersionExtractor implements pt.a_2 {
  public static final ResponseVersionExtractor INSTANCE = new ResponseVersionExtractor();

  @Override
  public final Object apply(Object obj) {
    LookResults.Result2 result2 = (LookResults.Result2) obj;
    return result2.getPalettes();
  }

  public static pt.a_2 instance() {
    return INSTANCE;
  }
}
