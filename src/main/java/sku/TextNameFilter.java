/*
 * Guava predicate that keeps TextItem entries whose attr_name equals the given name.
 * ItemContent.getTextValue uses it to find the first matching text entry.
 */
package sku;

import app.panel.TextItem;
import com.google.common.base.Predicate;

public final class TextNameFilter implements Predicate {

  public final String attrName;

  public TextNameFilter(final String attrName) {
    this.attrName = attrName;
  }

  public static Predicate create(final String attrName) {
    return new TextNameFilter(attrName);
  }

  /**
   * The cast rejects non-TextItem input, and a null attrName or null item throws inside
   * matchesTextName.
   */
  @Override
  public final boolean apply(final Object input) {
    return Sku.SkuItem.ItemInfo.ItemContent.matchesTextName(attrName, (TextItem) input);
  }
}
