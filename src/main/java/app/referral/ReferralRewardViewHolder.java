/*
 * Wraps one inflated reward row; the adapter finds child views by id on each bind, so the holder
 * stores none.
 */
package app.referral;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralRewardViewHolder extends RecyclerView.ViewHolder {
    public ReferralRewardViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
