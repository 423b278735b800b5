/*
 * Binds pay-later entries into icon-and-label rows of a RecyclerView and forwards icon taps to a
 * JusPaymentActions listener. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * fills it from the entry at the given position. The click handler later reads the entry back from
 * the list by that same position. The list and the icon map are kept by reference, so changes to
 * them appear only after the caller notifies the adapter.
 */
package app.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater;
import com.bumptech.glide.Glide;

import app.payment.JusPaymentActions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows pay-later options from dortarixLaterList. Icons come from iconUrlMap keyed by each item's
 * pay key, and taps go to listener.
 */
public final class DortaRixLaterAdapter extends RecyclerView.Adapter<DortaRixLaterAdapter.DortaRixLaterViewHolder> {
    public final Context context;
    public final ArrayList<DortaRixLater> dortarixLaterList;
    public final HashMap<String, String> iconUrlMap;
    public final JusPaymentActions listener;

    @Override
    public int getItemCount() {
        return this.dortarixLaterList.size();
    }

    @Override
    public void onBindViewHolder(DortaRixLaterViewHolder dortarixLaterViewHolder, final int i) {
        // Rows missing a pay key or app name get an empty label and icon and no click handler or
        // stored item.
        if (this.dortarixLaterList.get(i).getPayKey() != null && this.dortarixLaterList.get(i).getAppName() != null) {
            dortarixLaterViewHolder.getLabel().setText(this.dortarixLaterList.get(i).getAppName());
            // A pay key that is absent from iconUrlMap gives Glide a null model instead of a URL.
            Glide.with(dortarixLaterViewHolder.itemView.getContext()).load(this.iconUrlMap.get(this.dortarixLaterList.get(i).getPayKey())).placeholder(R.drawable.ic_placeholder).into(dortarixLaterViewHolder.getIcon());
            // The entry is attached to the icon under tag_payment_object, so it can be recovered
            // from the view itself.
            dortarixLaterViewHolder.getIcon().setTag(R.string.tag_payment_object, this.dortarixLaterList.get(i));
            dortarixLaterViewHolder.getIcon().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The bound position i is captured, not the holder's current adapter position.
                    // If items are inserted or removed without a rebind, a tap resolves to
                    // whatever entry now sits at i.
                    DortaRixLaterAdapter.onItemClick(DortaRixLaterAdapter.this, i, view);
                }
            });
        } else {
            dortarixLaterViewHolder.getLabel().setText(null);
            // Clearing cancels any pending load from the holder's previous binding, so an old icon
            // cannot arrive after the reset. setImageDrawable(null) then empties the view.
            Glide.with(dortarixLaterViewHolder.itemView.getContext()).clear(dortarixLaterViewHolder.getIcon());
            dortarixLaterViewHolder.getIcon().setImageDrawable(null);
            dortarixLaterViewHolder.getIcon().setTag(R.string.tag_payment_object, null);
            // Without this, a recycled holder would still fire for the entry it showed before.
            dortarixLaterViewHolder.getIcon().setOnClickListener(null);
        }

    }

    public static void onItemClick(DortaRixLaterAdapter dortaRixLaterAdapter, int i, View view) {
        JusPaymentActions jusPaymentActions = dortaRixLaterAdapter.listener;
        Object object = dortaRixLaterAdapter.dortarixLaterList.get(i);
        // The listener and the tapped entry are handed to JusPaymentDefaults.makeDortaRixLaterPay
        // together with fixed trailing arguments. The cast always succeeds because the list is
        // typed to DortaRixLater.
        JusPaymentActions.JusPaymentDefaults.makeDortaRixLaterPay(jusPaymentActions, (DortaRixLater) object, null, 2, null);
    }

    @Override
    public DortaRixLaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only to supply layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dortarix_paylater_item, parent, false);
        return new DortaRixLaterViewHolder(view);
    }

    public DortaRixLaterAdapter(Context context, ArrayList<DortaRixLater> arrayList, HashMap<String, String> iconUrlMap, JusPaymentActions listener) {
        super();
        this.context = context;
        this.dortarixLaterList = arrayList;
        this.iconUrlMap = iconUrlMap;
        this.listener = listener;
    }


    public static final class DortaRixLaterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public DortaRixLaterViewHolder(View view) {
            super(view);
            // If the layout lacks this id, the field becomes null and the first bind fails with a
            // NullPointerException.
            View iconView = view.findViewById(R.id.dortarixAdapter_payLaterIcon);
            this.icon = (ImageView) iconView;
            View labelView = view.findViewById(R.id.dortarixAdapter_payLaterText);
            this.label = (TextView) labelView;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getLabel() {
            return this.label;
        }
    }
}
