/*
 * Tells DiffUtil how two lists of Categories differ: sizes come straight from the lists, item
 * identity is object reference, and content equality compares only name and url.
 */
package app.streaming.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.sugar_streaming.Categories;

import java.util.List;
import java.util.Objects;

public final class CategoriesDiffCallback extends DiffUtil.Callback {
    public final List<Categories> oldList;
    public final List<Categories> newList;

    public CategoriesDiffCallback(List<Categories> oldList, List<Categories> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Reference identity: a Categories with equal values that is a different object counts as
        // a removal plus an insertion, not as an update.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals keeps this null-safe, so two null names or two null urls match.
        return Objects.equals(oldList.get(oldItemPosition).getName(), newList.get(newItemPosition).getName()) &&
                Objects.equals(oldList.get(oldItemPosition).getUrl(), newList.get(newItemPosition).getUrl());
    }
}
