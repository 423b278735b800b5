package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A current-reward card of the loyalty screen (adapter_current_reward). */
public final class CurrentRewardViewHolder extends RecyclerView.ViewHolder {
    public CurrentRewardViewHolder(View itemView) {
        super(itemView);
    }
}
