/*
 * Gives DiffUtil two string lists. Item identity and contents both use value equality, so any
 * matched pair is also unchanged. Rows are therefore only inserted, removed or moved, never
 * rebound in place.
 */
package app.streaming.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StringDiffCallback extends DiffUtil.Callback {
    public final List<String> oldItems, newItems;

    public StringDiffCallback(List<String> oldItemList, List<String> newItemList) {
        this.oldItems = oldItemList;
        this.newItems = newItemList;
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null.
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Null-tolerant equality, so two null entries count as equal.
        return
                Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Strings are compared by value, so equal text held in distinct String instances
        // counts as the same item.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }
}
