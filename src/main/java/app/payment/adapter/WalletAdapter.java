/*
 * Binds wallet entries into rows and routes a tapped wallet to the JusPaymentActions listener.
 * Binding labels the row with the wallet name, loads the icon by pay key, and puts the click
 * handler on the whole row. On a tap, onItemClick prints the entry and then branches on the wallet
 * name. A name containing "paytm" in any case leads to onPaymentDismissed, and every other wallet
 * goes to makeJusWalletPay.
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
import com.app.sugarcosmetics.entity.dortarix.JusWallet;
import com.bumptech.glide.Glide;

import app.payment.JusPaymentActions;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Lists wallets using the UPI row layout. Rows lacking a pay key or wallet name are shown blank and not clickable.
 */
public final class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {
    public final Context context;
    public final ArrayList<JusWallet> walletList;
    public final HashMap<String, String> iconUrlMap;
    public final JusPaymentActions listener;

    @Override
    public int getItemCount() {
        return this.walletList.size();
    }

    @Override
    public void onBindViewHolder(WalletViewHolder walletViewHolder, final int i) {
        if (this.walletList.get(i).getPayKey() != null && this.walletList.get(i).getWalletName() != null) {
            walletViewHolder.getLabel().setText(this.walletList.get(i).getWalletName());
            // The match ignores case, so a name such as "phonepe wallet" or "PHONEPE" is shown as
            // "PhonePe". The tapped entry itself keeps its original name.
            if (this.walletList.get(i).getWalletName() != null && kotlin.text.StringsKt.contains(this.walletList.get(i).getWalletName(), "phonepe", true)) {
                walletViewHolder.getLabel().setText("PhonePe");
            }

            // The icon comes from iconUrlMap by pay key; a missing key gives Glide a null model.
            Glide.with(walletViewHolder.itemView.getContext()).load(this.iconUrlMap.get(this.walletList.get(i).getPayKey())).placeholder(R.drawable.ic_placeholder).into(walletViewHolder.getIcon());
            View view = walletViewHolder.itemView;
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The bind-time position is captured, so an unnotified list change makes a tap
                    // act on the entry now at i.
                    WalletAdapter.onItemClick(WalletAdapter.this, i, view);
                }
            });
        } else {
            walletViewHolder.getLabel().setText("");
            // Clearing cancels any pending icon load left over from the holder's earlier binding.
            Glide.with(walletViewHolder.itemView.getContext()).clear(walletViewHolder.getIcon());
            // The listener was set on itemView, so it is removed from itemView as well. Otherwise
            // a reused row would act for its old wallet.
            walletViewHolder.itemView.setOnClickListener(null);
        }
    }

    public static void onItemClick(WalletAdapter walletAdapter, int i, View view) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Wallet: ");
        stringBuilder.append(walletAdapter.walletList.get(i));
        // Writes the entry's toString to standard output on every tap.
        System.out.println(stringBuilder.toString());
        String walletName = walletAdapter.walletList.get(i).getWalletName();
        // Binding attaches a click handler only when the name is non-null, so this throws only if
        // the entry's name changed to null after binding.
        Objects.requireNonNull(walletName);
        // The test is case-insensitive. For example, "Paytm Wallet" triggers onPaymentDismissed,
        // and no wallet payment is started.
        if (kotlin.text.StringsKt.contains(walletName, "paytm", true)) {
            walletAdapter.listener.onPaymentDismissed();
        } else {
            JusPaymentActions jusPaymentActions = walletAdapter.listener;
            Object object = walletAdapter.walletList.get(i);
            // Every wallet other than Paytm goes to JusPaymentDefaults.makeJusWalletPay with fixed
            // trailing arguments.
            JusPaymentActions.JusPaymentDefaults.makeJusWalletPay(jusPaymentActions, (JusWallet) object, null, false, 6, null);
        }
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the UPI row layout, which is why WalletViewHolder looks up the same ids as
        // UpiViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_upi, parent, false);
        return new WalletViewHolder(view);
    }

    public WalletAdapter(Context context, ArrayList<JusWallet> arrayList, HashMap<String, String> iconUrlMap, JusPaymentActions jusPaymentActions) {
        super();
        this.context = context;
        this.walletList = arrayList;
        this.iconUrlMap = iconUrlMap;
        this.listener = jusPaymentActions;
    }


    public static final class WalletViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public WalletViewHolder(View view) {
            super(view);
            // These are the same literal ids that UpiViewHolder uses. If adapter_layout_upi
            // changes its views, both holders break together.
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
