/*
 * Lists wallet payment options as rows with a logo and a title. Each bind loads a logo from
 * Razorpay for the entry's wallet key, tags the row with the entry and the method position for the
 * shared click listener, and sets the title. For the zestmoney key the title is a fixed string and
 * the logo is a bundled drawable. Other rows get the title text that the layout itself defines,
 * captured from the first inflated row.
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

import kotlin.jvm.internal.Intrinsics;

public final class WalletAdapter extends RecyclerView.Adapter<LayoutViewHolder> {


    public View.OnClickListener clickListener;
    public ArrayList<ChildrensForMethods> walletList;
    public Razorpay razorpay;
    public Integer methodPosition;
    /**
     * The layout's own title text, read once in onCreateViewHolder, lets binds put it back on
     * recycled rows that last showed the ZestMoney title.
     */
    private CharSequence defaultTitle;
    public WalletAdapter(View.OnClickListener clickListener, ArrayList<ChildrensForMethods> walletList, Razorpay razorpay, Integer methodPosition){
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
    public void onBindViewHolder(LayoutViewHolder holder, int position) {
        ArrayList<ChildrensForMethods> arrayList = this.walletList;
        ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(position) : null;
        // This load runs for every row, ZestMoney included; the later ZestMoney load targets the
        // same ImageView, and Glide cancels the earlier request for that view. A null Razorpay or
        // entry gives a null model and the placeholder.
        RequestManager t = Glide.with(holder.itemView.getContext());
        BaseRazorpay razorpay = this.razorpay;
        ((RequestBuilder) ((RequestBuilder) t.load(razorpay != null ? razorpay.getBankLogoUrl(childrensForMethods != null ? childrensForMethods.getWalletKey() : null) : null).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) holder.itemView.findViewById(R.id.image));
        // The tags and the listener are set again on each bind, so a recycled row does not keep
        // values from an earlier entry.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        holder.itemView.setTag(R.string.tag_method, this.methodPosition);
        holder.itemView.setOnClickListener(this.clickListener);
        // ZestMoney gets its own title and a bundled logo
        if (Intrinsics.areEqual(childrensForMethods != null ? childrensForMethods.getWalletKey() : null, "zestmoney")) {
            ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(R.string.zestMoney);
            ((RequestBuilder) Glide.with(holder.itemView.getContext()).load(R.drawable.ic_zest_money).placeholder(R.drawable.ic_placeholder)).into((ImageView) holder.itemView.findViewById(R.id.image));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(this.defaultTitle);
        }
    }

@Override
public LayoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflated without attaching; RecyclerView adds the view itself.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_wallet, viewGroup, false);
    // Read only once, because every inflation of this layout starts with the same text. Rows are
    // always created before they are bound, so the field is set before the first bind uses it.
    if (this.defaultTitle == null) {
        this.defaultTitle = ((TextView) inflate.findViewById(R.id.textview_title)).getText();
    }
    return new LayoutViewHolder(inflate);
}
}
