/*
 * Stateless Guava function that returns a LookResults.Result2's patterns; ValidComponentsMapper
 * uses it with transformAndConcat to flatten patterns across all responses.
 */
package app.idsystem;

import app.panel.LookResults;

public final class PatternListExtractor implements com.google.common.base.Function {
  public static final PatternListExtractor INSTANCE = new PatternListExtractor();

  @Override
  public final Object apply(Object obj) {
    LookResults.Result2 result2 = (LookResults.Result2) obj;
    return result2.getPatterns();
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
