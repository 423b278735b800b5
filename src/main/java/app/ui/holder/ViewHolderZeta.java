package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mz.r_2;

/**
 * Holds no view references. Children are looked up through itemView.
 */
public final class ViewHolderZeta extends RecyclerView.ViewHolder {

	public ViewHolderZeta(View view) {
		super(view);
		r_2.i(view, "view");
	}

}
