package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An upcoming-reward card of the Fam rewards tab (adapter_upcoming_reward). */
public final class UpcomingRewardViewHolder extends RecyclerView.ViewHolder {
    public UpcomingRewardViewHolder(View itemView) {
        super(itemView);
    }
}
