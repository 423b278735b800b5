/*
 * Gives DiffUtil old and new feed lists for PersonalisedHomeFeedAdapter.updateFeeds. Cards match
 * by video id. A matched card is unchanged only if the whole-object equals holds and five listed
 * fields are equal. Otherwise the card is rebound.
 */
package app.streaming.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserFeedDiffCallback extends DiffUtil.Callback {
    public final List<UserFeed> oldFeeds, newFeeds;

    public UserFeedDiffCallback(List<UserFeed> oldFeeds, List<UserFeed> newFeeds) {
        this.oldFeeds = oldFeeds;
        this.newFeeds = newFeeds;
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null.
        return oldFeeds.size();
    }

    @Override
    public int getNewListSize() {
        return newFeeds.size();
    }

    @Override

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // All six checks must pass. equals on the whole object runs first, and the field checks
        // run only when it holds. Every check is null-tolerant.
        return
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition), newFeeds.get(newItemPosition)) &&
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getVideoId(), newFeeds.get(newItemPosition).getVideoId()) &&
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getUrl(), newFeeds.get(newItemPosition).getUrl()) &&
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getProducts(), newFeeds.get(newItemPosition).getProducts()) &&
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getLikesCount(), newFeeds.get(newItemPosition).getLikesCount()) &&
                Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getHashtags(), newFeeds.get(newItemPosition).getHashtags());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is by video id, so new UserFeed instances with the same video id count
        // as the same item.
        return Intrinsics.areEqual(oldFeeds.get(oldItemPosition).getVideoId(), this.newFeeds.get(newItemPosition).getVideoId());
    }
}
