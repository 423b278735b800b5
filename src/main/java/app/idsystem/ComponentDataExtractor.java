/*
 * Stateless RxJava function that maps an ItemRecord to its item; one shared INSTANCE serves every
 * caller.
 */
package app.idsystem;

import app.panel.ItemRecord;

public final class ComponentDataExtractor implements io.reactivex.functions.Function {
  public static final ComponentDataExtractor INSTANCE = new ComponentDataExtractor();

  @Override
  public final Object apply(Object obj) {
    ItemRecord itemRecord = (ItemRecord) obj;
    return itemRecord.getItem();
  }

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }
}
