package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the Left shape of the path. */
public final class LeftViewHolder extends RecyclerView.ViewHolder {
    public LeftViewHolder(View itemView) {
        super(itemView);
    }
}
