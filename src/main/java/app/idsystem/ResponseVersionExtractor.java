/*
 * Stateless Guava function that returns a LookResults.Result2's palettes, which
 * ValidComponentsMapper flattens across responses with transformAndConcat.
 */
package app.idsystem;

import app.panel.LookResults;

public final class ResponseVersionExtractor implements com.google.common.base.Function {
  public static final ResponseVersionExtractor INSTANCE = new ResponseVersionExtractor();

  @Override
  public final Object apply(Object obj) {
    LookResults.Result2 result2 = (LookResults.Result2) obj;
    return result2.getPalettes();
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
