package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the RightEnd shape of the path. */
public final class RightEndViewHolder extends RecyclerView.ViewHolder {
    public RightEndViewHolder(View itemView) {
        super(itemView);
    }
}
