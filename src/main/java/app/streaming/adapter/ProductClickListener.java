/*
 * Click listener that holds one product row's values, captured when the listener is built, and on
 * click forwards them with the clicked view to CommentsAdapter.onLikeClick.
 */
package app.streaming.adapter;

import android.view.View;

import viewholders.SimpleViewHolder;

public final class ProductClickListener implements View.OnClickListener {
    public final CommentsAdapter owner;
    public final int position;
    /**
     * Boxed, so it may be null; it is passed on unchanged.
     */
    public final Boolean selected;
    public final String variantTitle;
    public final String handle;
    public final Integer sugarType;
    public final SimpleViewHolder holder;

    public ProductClickListener(CommentsAdapter productAdapter, int productAdapterCustom, Boolean productPosition, String productTitle, String productHandle, Integer productSugarType, SimpleViewHolder holderProduct) {
        owner = productAdapter;
        position = productAdapterCustom;
        selected = productPosition;
        variantTitle = productTitle;
        handle = productHandle;
        sugarType = productSugarType;
        holder = holderProduct;
    }

    @Override
    public final void onClick(View view) {
        // Static call with the owner passed in, so nothing is read here beyond the values captured
        // at construction.
        CommentsAdapter.onLikeClick(owner, position, selected, variantTitle, handle, sugarType, holder, view);
    }
}
