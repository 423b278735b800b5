/*
 * Gives DiffUtil the old and new comment lists for CommentsAdapter.updateComments. Rows match only
 * when both lists hold the same object. A matched row is unchanged only if six fields are equal,
 * and otherwise it is rebound. A freshly fetched list of new objects therefore diffs as removals
 * and insertions rather than in-place changes.
 */
package app.streaming.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.sugar_streaming.Comments;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CommentsDiffCallback extends DiffUtil.Callback {
    public final List<Comments> oldComments, newComments;

    public CommentsDiffCallback(List<Comments> oldCommentList, List<Comments> newCommentList) {
        this.oldComments = oldCommentList;
        this.newComments = newCommentList;
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null.
        return oldComments.size();
    }

    @Override
    public int getNewListSize() {
        return newComments.size();
    }

    @Override

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Compares with null-tolerant equality. The customer name and the liked flag are not
        // compared, so a change only in those fields does not rebind the row.
        return
                Intrinsics.areEqual(oldComments.get(oldItemPosition).getVideoId(), newComments.get(newItemPosition).getVideoId()) &&
                        Intrinsics.areEqual(oldComments.get(oldItemPosition).getCommentId(), newComments.get(newItemPosition).getCommentId()) &&
                        Intrinsics.areEqual(oldComments.get(oldItemPosition).getText(), newComments.get(newItemPosition).getText()) &&
                        Intrinsics.areEqual(oldComments.get(oldItemPosition).getPostedAt(), newComments.get(newItemPosition).getPostedAt()) &&
                        Intrinsics.areEqual(oldComments.get(oldItemPosition).getLikesCount(), newComments.get(newItemPosition).getLikesCount()) &&
                        Intrinsics.areEqual(oldComments.get(oldItemPosition).getRepliesCount(), newComments.get(newItemPosition).getRepliesCount());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses reference identity, not equals.
        return oldComments.get(oldItemPosition) == this.newComments.get(newItemPosition);
    }
}
