package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A step of the loyalty level journey (adapter_layout_*): the FirstEnd shape of the path. */
public final class FirstEndViewHolder extends RecyclerView.ViewHolder {
    public FirstEndViewHolder(View itemView) {
        super(itemView);
    }
}
