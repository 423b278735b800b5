/*
 * Stateless Guava function that returns a LookResults.Result2's textures, which
 * ValidComponentsMapper flattens across responses with transformAndConcat.
 */
package app.idsystem;

import app.panel.LookResults;

public final class ResponseBuilderExtractor implements com.google.common.base.Function {
  public static final ResponseBuilderExtractor INSTANCE = new ResponseBuilderExtractor();

  @Override
  public final Object apply(Object obj) {
    LookResults.Result2 result2 = (LookResults.Result2) obj;
    return result2.getTextures();
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
