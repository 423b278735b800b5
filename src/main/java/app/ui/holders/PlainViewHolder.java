/*
 * A bare RecyclerView holder that keeps only its item view, after checking that the view is
 * non-null.
 */
package app.ui.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View itemview) {
        super(itemview);
        Intrinsics.checkNotNullParameter(itemview, "itemview");

    }
}
