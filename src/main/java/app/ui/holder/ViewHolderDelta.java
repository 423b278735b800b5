/*
 * Minimal RecyclerView holder around a given view, which must not be null.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderDelta extends RecyclerView.ViewHolder {

	public ViewHolderDelta(View view) {
		super(view);
		Intrinsics.checkNotNullParameter(view, "view");
	}

}
