/*
 * Lists preferred wallets. Each row's title is the entry's wallet key with its first letter
 * capitalized, and its image is the wallet logo URL that Razorpay gives for that key, loaded
 * through Glide. The entry and the method position are stored as tags on each row for the one
 * shared click listener.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.razorpay.BaseRazorpay;
import com.razorpay.Razorpay;

import java.util.ArrayList;

public final class WalletPreferredAdapter extends RecyclerView.Adapter<WalletPreferredViewHolder> {


    public View.OnClickListener clickListener;
    public ArrayList<ChildrensForMethods> walletList;
    public Razorpay razorpay;
    public Integer methodPosition;

    public WalletPreferredAdapter(View.OnClickListener clickListener, ArrayList<ChildrensForMethods> walletList, Razorpay razorpay, Integer methodPosition) {
        this.clickListener = clickListener;
        this.walletList = walletList;
        this.razorpay = razorpay;
        this.methodPosition = methodPosition;
    }

/**
 * A null wallet list counts as zero rows.
 */
@Override
public int getItemCount() {
    Integer valueOf;
    ArrayList<ChildrensForMethods> arrayList = this.walletList;
    if (arrayList != null) {
        valueOf = Integer.valueOf(arrayList.size());
    } else {
        valueOf = null;
    }
    if (valueOf != null) {
        return valueOf.intValue();
    }
    return 0;
}

    @Override
    public void onBindViewHolder(WalletPreferredViewHolder holder, int position) {
        ArrayList<ChildrensForMethods> arrayList = this.walletList;
        ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(position) : null;
        TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_title);
        // String.valueOf turns a null entry or key into "null", which capitalize shows as "Null";
        // a key such as "wallet" becomes "Wallet".
        textView.setText(kotlin.text.StringsKt.capitalize(String.valueOf(childrensForMethods != null ? childrensForMethods.getWalletKey() : null)));
        // A null Razorpay or entry gives Glide a null model, so the placeholder is shown;
        // skipMemoryCache keeps these logos out of Glide's memory cache.
        RequestManager t = Glide.with(holder.itemView.getContext());
        BaseRazorpay razorpay = this.razorpay;
        ((RequestBuilder) ((RequestBuilder) t.load(razorpay != null ? razorpay.getWalletLogoUrl(childrensForMethods != null ? childrensForMethods.getWalletKey() : null) : null).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) holder.itemView.findViewById(R.id.image));
        // Tags and listener are reset on every bind, so recycled rows never carry an earlier
        // entry.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        holder.itemView.setTag(R.string.tag_method, this.methodPosition);
        holder.itemView.setOnClickListener(this.clickListener);
    }

@Override
public WalletPreferredViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflated without attaching; RecyclerView adds the view itself.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_wallet_preferred, viewGroup, false);
    return new WalletPreferredViewHolder(inflate);
}
}
