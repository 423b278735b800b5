package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the help sheet (adapter_help): an option's icon and name. */
public final class HelpHolder extends RecyclerView.ViewHolder {
    public HelpHolder(View itemView) {
        super(itemView);
    }
}
