/*
 * Orders layer items by three boolean keys and then stamps each item with its position. sortGroups
 * builds a comparator from the three predicate singletons, which compareBy applies in order. It
 * returns a new sorted list whose items have their index fields rewritten from 0 upward.
 */
package app.peltedor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.peltedor.layer.LayerItem;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class StoryGroupSorter {

    @NotNull
    public final List<LayerItem> sortGroups(@NotNull List<LayerItem> peltedorGroupItems) {
        Function1[] filters = new Function1[3];
        filters[0] = NotHiddenFilter.instance;
        filters[1] = NotHiddenPinnedFilter.instance;
        filters[2] = EnabledItemFilter.instance;

        // Booleans compare false before true, so hidden items sort first, then visible unpinned
        // ones, then visible pinned ones. Ties fall to the enabled key, disabled first, and
        // sortedWith keeps the input order of equal items. Example: pinned visible, hidden,
        // unpinned visible becomes hidden, unpinned visible, pinned visible, indexed 0, 1, 2.
        List sortedGroups = CollectionsKt.sortedWith(peltedorGroupItems, ComparisonsKt.compareBy(filters));

        int index = 0;
        for (Object obj : sortedGroups) {
            int nextIndex = index + 1;
            // Throws if the int counter wraps past its maximum, which only a list longer than
            // Integer.MAX_VALUE could cause.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ((LayerItem) obj).index = index;
            index = nextIndex;
        }
        return sortedGroups;
    }

    private static final class NotHiddenFilter extends Lambda implements Function1 {

        static final NotHiddenFilter instance = new NotHiddenFilter();

        NotHiddenFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            LayerItem it = (LayerItem) obj;
            return  !it.hidden;
        }
    }

    private static final class NotHiddenPinnedFilter extends Lambda implements Function1 {

        static final NotHiddenPinnedFilter instance = new NotHiddenPinnedFilter();

        NotHiddenPinnedFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            LayerItem it = (LayerItem) obj;
            return  !it.hidden && it.pinned;
        }
    }

    private static final class EnabledItemFilter extends Lambda implements Function1 {

        static final EnabledItemFilter instance = new EnabledItemFilter();

        EnabledItemFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            LayerItem it = (LayerItem) obj;
            return  it.enabled;
        }
    }
}
