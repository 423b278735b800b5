/*
 * Guava predicate that accepts any enum other than the held constant, compared by reference via
 * StickerTemplate.notEqual; create makes a new instance each call.
 */
package app.makeup2;

import com.google.common.base.Predicate;

public final class EnumNotEqualPredicate implements Predicate {
    public final Enum value;

    public EnumNotEqualPredicate(Enum input) {
        this.value = input;
    }

    @Override
    public final boolean apply(Object obj) {
        return StickerTemplate.notEqual(this.value, (Enum) obj);
    }

    public static Predicate create(Enum input) {
        return new EnumNotEqualPredicate(input);
    }
}
