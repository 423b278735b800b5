/*
 * Shows net-banking banks as rows with a logo, a name and a divider, and reports a tapped bank to
 * a NetBankPaymentListener. Each bind loads the logo from iconUrlMap by the bank's pay key, sets
 * the name, hides the divider on the last row only, and makes the whole row clickable. Entries are
 * bound without any null checks on their fields.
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
import com.app.sugarcosmetics.entity.dortarix.JusNetBank;
import com.bumptech.glide.Glide;

import app.payment.NetBankPaymentListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class NetBankingAdapter extends RecyclerView.Adapter<NetBankingAdapter.NetBankingViewHolder> {
    public final Context context;
    public final HashMap<String, String> iconUrlMap;
    public final ArrayList<JusNetBank> netBankingList;
    public final NetBankPaymentListener listener;

    @Override
    public int getItemCount() {
        return this.netBankingList.size();
    }

    @Override
    public void onBindViewHolder(NetBankingViewHolder netBankingViewHolder, final int i) {
        // A pay key with no entry in iconUrlMap gives Glide a null model.
        Glide.with(netBankingViewHolder.itemView.getContext()).load(this.iconUrlMap.get(this.netBankingList.get(i).getPayKey())).placeholder(R.drawable.ic_placeholder).into(netBankingViewHolder.getIcon());
        netBankingViewHolder.getName().setText(this.netBankingList.get(i).getBankName());
        // Only the final row loses its divider. With five banks, only i == 4 hides it; with a
        // single bank, that one row has none.
        if (i == (this.netBankingList.size() - 1)) {
            netBankingViewHolder.getDivider().setVisibility(View.GONE);
        } else {
            // Recycled holders may come from the last row with the divider hidden
            netBankingViewHolder.getDivider().setVisibility(View.VISIBLE);
        }

        // The listener goes on the whole row rather than on the icon, so a tap anywhere on the row
        // selects the bank.
        View view = netBankingViewHolder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The position is captured at bind time. A list change without a rebind makes a
                // tap pick whatever entry is now at i.
                NetBankingAdapter.onItemClick(NetBankingAdapter.this, i, view);
            }
        });
    }

    public static void onItemClick(NetBankingAdapter netBankingAdapter, int i, View view) {
        NetBankPaymentListener netBankPaymentListener = netBankingAdapter.listener;
        Object object = netBankingAdapter.netBankingList.get(i);
        // The cast always holds because the list is typed to JusNetBank.
        netBankPaymentListener.onNetBankSelected((JusNetBank) object);
    }

    @Override
    public NetBankingViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dortarix_netbanking, parent, false);
        return new NetBankingViewHolder(view);
    }

    public NetBankingAdapter(Context context, ArrayList<JusNetBank> arrayList, HashMap<String, String> iconUrlMap, NetBankPaymentListener netBankPaymentListener) {
        super();
        this.context = context;
        this.netBankingList = arrayList;
        this.iconUrlMap = iconUrlMap;
        this.listener = netBankPaymentListener;
    }


    public static final class NetBankingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final View divider;
        public final TextView name;

        public NetBankingViewHolder(View view) {
            super(view);
            View iconView = view.findViewById(R.id.dortarix_netbanking_logo);
            this.icon = (ImageView) iconView;
            View nameView = view.findViewById(R.id.dortarix_netbanking_name);
            this.name = (TextView) nameView;
            // The divider is kept as a plain View, since only its visibility is ever changed.
            View dividerView = view.findViewById(R.id.dortarix_netbanking_view_line);
            this.divider = dividerView;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final View getDivider() {
            return this.divider;
        }

        public final TextView getName() {
            return this.name;
        }
    }
}
