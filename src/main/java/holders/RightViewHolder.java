package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the Right shape of the path. */
public final class RightViewHolder extends RecyclerView.ViewHolder {
    public RightViewHolder(View itemView) {
        super(itemView);
    }
}
