/*
 * Lists UPI apps as icon-and-label rows and passes a tapped app to JusPaymentActions. A row is
 * filled only when its entry has both a package name and an app name. Its icon is looked up in
 * iconUrlMap by a code that DortaRixClient.builder.normalizeCode derives from the app name, and
 * the entry is stored as a tag on the icon. Incomplete entries reset the row, so a recycled holder
 * shows nothing and ignores taps.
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
import com.app.sugarcosmetics.entity.dortarix.JusUPI;
import com.bumptech.glide.Glide;

import app.dortarix.viewmodel.DortaRixClient;
import app.payment.JusPaymentActions;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpiAdapter extends RecyclerView.Adapter<UpiAdapter.UpiViewHolder> {
    public final Context context;
    public final ArrayList<JusUPI> upiList;
    public final HashMap<String, String> iconUrlMap;
    public final JusPaymentActions listener;

    @Override
    public int getItemCount() {
        return this.upiList.size();
    }

    @Override
    public void onBindViewHolder(UpiViewHolder upiViewHolder, final int i) {
        // The gate here is the package name, not the pay key that the other adapters check.
        if (this.upiList.get(i).getPackageName() != null && this.upiList.get(i).getAppName() != null) {
            upiViewHolder.getLabel().setText(this.upiList.get(i).getAppName());
            // The icon key is derived from the app name through DortaRixClient.builder, whereas the
            // other adapters use the item's pay key.
            String string = DortaRixClient.builder.normalizeCode(this.upiList.get(i).getAppName());

            // If the normalized code is missing from iconUrlMap, Glide receives a null model.
            Glide.with(upiViewHolder.itemView.getContext()).load(this.iconUrlMap.get(string)).placeholder(R.drawable.ic_placeholder).into(upiViewHolder.getIcon());
            // The entry is stored under tag_payment_object so it can be read back from the icon
            // view.
            upiViewHolder.getIcon().setTag(R.string.tag_payment_object, this.upiList.get(i));
            upiViewHolder.getIcon().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The bound position i is captured. A tap after an unnotified list change
                    // resolves to the entry now at i.
                    UpiAdapter.onItemClick(UpiAdapter.this, i, view);
                }
            });
        } else {
            upiViewHolder.getLabel().setText(null);
            // Clearing cancels any pending icon load from the holder's previous binding.
            Glide.with(upiViewHolder.itemView.getContext()).clear(upiViewHolder.getIcon());
            upiViewHolder.getIcon().setTag(R.string.tag_payment_object, null);
            // Dropping the listener stops a recycled row from paying for its former entry.
            upiViewHolder.getIcon().setOnClickListener(null);
        }
    }

    public static void onItemClick(UpiAdapter upiAdapter, int i, View view) {
        JusPaymentActions jusPaymentActions = upiAdapter.listener;
        Object object = upiAdapter.upiList.get(i);
        // The listener and the tapped app go to JusPaymentDefaults.makeJusUPIPay with fixed
        // trailing arguments. The cast always holds because the list is typed to JusUPI.
        JusPaymentActions.JusPaymentDefaults.makeJusUPIPay(jusPaymentActions, (JusUPI) object, null, 2, null);
    }

    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // WalletAdapter inflates this same layout too.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_upi, parent, false);
        return new UpiViewHolder(view);
    }

    public UpiAdapter(Context context, ArrayList<JusUPI> arrayList, HashMap<String, String> iconUrlMap, JusPaymentActions jusPaymentActions) {
        super();
        this.context = context;
        this.upiList = arrayList;
        this.iconUrlMap = iconUrlMap;
        this.listener = jusPaymentActions;
    }


    public static final class UpiViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public UpiViewHolder(View view) {
            super(view);
            // These ids are raw integer literals rather than R.id names. Android assigns resource
            // ids at build time, so these literals do not follow later resource changes.
            // WalletViewHolder looks up the same two values.
            View iconView = view.findViewById(2131363074);
            this.icon = (ImageView) iconView;
            View labelView = view.findViewById(2131364246);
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
