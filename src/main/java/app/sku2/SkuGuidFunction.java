package app.sku2;

import sku.Sku;

/**
 * Maps a sku to its guid for the not-found exception message.
 */
public final class SkuGuidFunction implements pt.a_2 {

  public static final SkuGuidFunction INSTANCE = new SkuGuidFunction();

  public static pt.a_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object obj) {
    return ((Sku) obj).skuGUID;
  }
}
