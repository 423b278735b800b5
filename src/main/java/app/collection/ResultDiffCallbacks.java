package app.collection;

import androidx.recyclerview.widget.j_2;

import com.app.sugarcosmetics.entity.collection.Result;

import java.util.Objects;

public abstract class ResultDiffCallbacks {
    /**
     * Method a compares whole Results with equals, and b compares only their ids.
     */
    public static final j_2.f_2<Result> resultDiffCallback = new j_2.f_2<Result>() {
        @Override
        public boolean a(Result oldItem, Result newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean b(Result oldItem, Result newItem) {
            // Throws if either item is null. Two null ids count as equal.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    public static final j_2.f_2 getDiffCallback() {
        return resultDiffCallback;
    }
}
