/*
 * Minimal RecyclerView holder around a given item view, which must not be null.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderEpsilon extends RecyclerView.ViewHolder {

	public ViewHolderEpsilon(View itemView) {
		super(itemView);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}

}
