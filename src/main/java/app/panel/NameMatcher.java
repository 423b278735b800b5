/*
 * Guava predicate that holds one name and accepts an ImageItem whose attr_name equals it, through
 * SkuItem.nameMatches; SkuItem.findImagePath filters images with it.
 */
package app.panel;

public final class NameMatcher implements com.google.common.base.Predicate {
    public final String name;

    public NameMatcher(String name) {
        this.name = name;
    }

    public static com.google.common.base.Predicate of(String name) {
        return new NameMatcher(name);
    }

    public final boolean apply(Object obj) {
        return SkuItem.nameMatches(this.name, (ImageItem) obj);
    }
}
