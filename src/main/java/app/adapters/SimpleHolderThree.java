/*
 * Plain RecyclerView holder that keeps its row view in a view field, too.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleHolderThree extends RecyclerView.ViewHolder {
    public final View view;

    public SimpleHolderThree(View view) {
        super(view);
        this.view = view;
    }
}
