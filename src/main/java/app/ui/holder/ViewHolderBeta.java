/*
 * Minimal RecyclerView holder around a given view, which must not be null.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderBeta extends RecyclerView.ViewHolder {

	public ViewHolderBeta(View view) {
		super(view);
		Intrinsics.checkNotNullParameter(view, "view");
	}

}
