package app.makeup2;

import base.ElementPredicate;

/**
 * Stateless, so one shared instance serves every caller. Each element must be an ExtraEvent.
 */
public final class ActiveExtraEventPredicate implements ElementPredicate {
    public static final ActiveExtraEventPredicate INSTANCE = new ActiveExtraEventPredicate();

    @Override
    public final boolean apply(Object obj) {
        return ((StickerTemplate.ExtraEvent) obj).isActive();
    }

    public static ElementPredicate getInstance() {
        return INSTANCE;
    }
}
