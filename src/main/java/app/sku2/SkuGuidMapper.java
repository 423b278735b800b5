package app.sku2;

import sku.Sku;

/**
 * Maps a sku to its guid for the not-supported exception message.
 */
public final class SkuGuidMapper implements pt.a_2 {

  public static final SkuGuidMapper INSTANCE = new SkuGuidMapper();

  public static pt.a_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object sku) {
    return ((Sku) sku).skuGUID;
  }
}
