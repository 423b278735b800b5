/*
 * Tells DiffUtil how two string lists differ, treating equal strings as the same item, so only
 * inserts, removals and moves are reported.
 */
package app.streaming.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public final class StringListDiffCallback extends DiffUtil.Callback {
    public final List<String> oldList;
    public final List<String> newList;

    public StringListDiffCallback(List<String> oldList, List<String> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null, since size() is called on each directly.
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Value equality, so two equal strings from separate instances count as the same
        // item. areContentsTheSame uses equals.
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // This is the same test as areItemsTheSame, so any pair matched as the same item is also
        // unchanged and no row is rebound as changed; two null entries match.
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
