/*
 * RxJava Predicate, shared as one instance, that passes only ItemEntry objects whose source is
 * ID_SYSTEM; getDownloadIdSystemSingle uses it to drop all other entries.
 */
package app.idsystem;

import app.panel.ItemUtils;
import io.reactivex.functions.Predicate;

public final class IdSystemFilter implements Predicate {
    public static final IdSystemFilter INSTANCE = new IdSystemFilter();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object o) {
        return IdSystemDataHelper.isIdSystemComponent((ItemUtils.ItemEntry) o);
    }
}
