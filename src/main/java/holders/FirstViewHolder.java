package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the First shape of the path. */
public final class FirstViewHolder extends RecyclerView.ViewHolder {
    public FirstViewHolder(View itemView) {
        super(itemView);
    }
}
