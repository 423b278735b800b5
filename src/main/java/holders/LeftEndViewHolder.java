package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the LeftEnd shape of the path. */
public final class LeftEndViewHolder extends RecyclerView.ViewHolder {
    public LeftEndViewHolder(View itemView) {
        super(itemView);
    }
}
