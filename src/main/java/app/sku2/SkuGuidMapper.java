/*
 * Shared Guava function mapping an Sku to its skuGUID, used to list unsupported guids in an
 * exception message.
 */
package app.sku2;

import sku.Sku;

public final class SkuGuidMapper implements com.google.common.base.Function {

  public static final SkuGuidMapper INSTANCE = new SkuGuidMapper();

  public static com.google.common.base.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object sku) {
    return ((Sku) sku).skuGUID;
  }
}
