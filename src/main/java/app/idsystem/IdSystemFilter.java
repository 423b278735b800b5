package app.idsystem;

import app.panel.ItemUtils;
import app.rx.functions.ResultPredicate;

/**
 * Keeps only entries whose source is ID_SYSTEM. It holds no state, so one shared instance is used.
 */
public final class IdSystemFilter implements ResultPredicate {
    public static final IdSystemFilter INSTANCE = new IdSystemFilter();

    public static ResultPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object o) {
        return IdSystemDataHelper.isIdSystemComponent((ItemUtils.ItemEntry) o);
    }
}
