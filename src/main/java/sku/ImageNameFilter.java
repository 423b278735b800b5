/*
 * Guava predicate that keeps ImageItem entries whose attr_name equals the given name.
 * ItemContent.getImagePath passes it to FluentIterable.filter to find the first match.
 */
package sku;

import app.panel.ImageItem;
import com.google.common.base.Predicate;

public final class ImageNameFilter implements Predicate {

  public final String attrName;

  public ImageNameFilter(final String attrName) {
    this.attrName = attrName;
  }

  public static Predicate create(final String attrName) {
    return new ImageNameFilter(attrName);
  }

  /**
   * Casts to ImageItem, so any other element type throws ClassCastException, and a null attrName
   * or a null item throws from matchesImageName.
   */
  @Override
  public final boolean apply(final Object input) {
    return Sku.SkuItem.ItemInfo.ItemContent.matchesImageName(attrName, (ImageItem) input);
  }
}
