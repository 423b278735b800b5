package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mz.r_2;

/**
 * Holds no view references. Children are looked up through itemView.
 */
public final class ViewHolderGamma extends RecyclerView.ViewHolder {

	public ViewHolderGamma(View itemView) {
		super(itemView);
		r_2.i(itemView, "itemView");
	}

}
