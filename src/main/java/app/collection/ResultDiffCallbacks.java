/*
 * Supplies one shared DiffUtil item callback for lists of Result, exposed through a static getter.
 */
package app.collection;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.collection.Result;

import java.util.Objects;

public abstract class ResultDiffCallbacks {
    /**
     * Contents compare whole Results with equals, items compare only their ids.
     */
    public static final DiffUtil.ItemCallback<Result> resultDiffCallback = new DiffUtil.ItemCallback<Result>() {
        @Override
        public boolean areContentsTheSame(Result oldItem, Result newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Result oldItem, Result newItem) {
            // Matching ids mark the same item, so a Result whose fields changed but whose id did
            // not is treated as an update, not as a removal plus an insertion. Two null ids also
            // count as equal.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    public static final DiffUtil.ItemCallback<Result> getDiffCallback() {
        return resultDiffCallback;
    }
}
