/*
 * Guava predicate that keeps InputItem entries whose attr_name equals the given name.
 * ItemContent.getInputHidden uses it with FluentIterable to find the first matching input.
 */
package sku;

import app.panel.InputItem;
import com.google.common.base.Predicate;

public final class InputNameFilter implements Predicate {

  public final String attrName;

  public InputNameFilter(final String attrName) {
    this.attrName = attrName;
  }

  public static Predicate create(final String attrName) {
    return new InputNameFilter(attrName);
  }

  /**
   * The cast fails on non-InputItem elements, and a null attrName or null item throws inside
   * matchesInputName.
   */
  @Override
  public final boolean apply(final Object input) {
    return Sku.SkuItem.ItemInfo.ItemContent.matchesInputName(attrName, (InputItem) input);
  }
}
