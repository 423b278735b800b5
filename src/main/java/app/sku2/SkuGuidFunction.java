/*
 * Shared Guava function mapping an Sku to its skuGUID, used to list not-found guids in an
 * exception message.
 */
package app.sku2;

import sku.Sku;

public final class SkuGuidFunction implements com.google.common.base.Function {

  public static final SkuGuidFunction INSTANCE = new SkuGuidFunction();

  public static com.google.common.base.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object obj) {
    return ((Sku) obj).skuGUID;
  }
}
