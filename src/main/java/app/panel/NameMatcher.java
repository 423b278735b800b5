package app.panel;

/**
 * The match is exact and case-sensitive, delegated to SkuItem.nameMatches.
 */
public final class NameMatcher implements com.google.common.base.Predicate {
    public final String name;

    public NameMatcher(String str) {
        this.name = str;
    }

    public static com.google.common.base.Predicate of(String str) {
        return new NameMatcher(str);
    }

    public final boolean apply(Object obj) {
        return SkuItem.nameMatches(this.name, (ImageItem) obj);
    }
}
