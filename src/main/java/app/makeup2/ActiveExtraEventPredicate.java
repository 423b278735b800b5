/*
 * Guava predicate that casts its input to StickerTemplate.ExtraEvent and keeps only active events;
 * getInstance returns one shared instance.
 */
package app.makeup2;

import com.google.common.base.Predicate;

public final class ActiveExtraEventPredicate implements Predicate {
    public static final ActiveExtraEventPredicate INSTANCE = new ActiveExtraEventPredicate();

    @Override
    public final boolean apply(Object obj) {
        return ((StickerTemplate.ExtraEvent) obj).isActive();
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }
}
