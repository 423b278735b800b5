/*
 * Shows preferred banks for net banking as RecyclerView rows. Each bind sets the bank title, loads
 * the bank logo URL from Razorpay through Glide, and tags the row with the method position and the
 * bank entry, because one click listener serves every row. A row whose title matches the view-more
 * string hides its icon, takes the highlight colour and gets a view-more tag. Other rows undo each
 * of those changes, because recycled views keep whatever the previous bind set.
 */
package app.payment.ui;

import android.content.res.ColorStateList;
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

public final class PreferredNetBankingAdapter extends RecyclerView.Adapter<BankViewHolder> {

    public View.OnClickListener clickListener;
    public ArrayList<ChildrensForMethods> bankList;
    public Razorpay razorpay;
    public Integer methodPosition;

    public PreferredNetBankingAdapter(View.OnClickListener clickListener, ArrayList<ChildrensForMethods> bankList, Razorpay razorpay, Integer methodPosition) {
        this.clickListener = clickListener;
        this.bankList = bankList;
        this.razorpay = razorpay;
        this.methodPosition = methodPosition;
    }

/**
 * A null bank list counts as zero rows.
 */
@Override
public int getItemCount() {
    Integer valueOf;
    ArrayList<ChildrensForMethods> arrayList = this.bankList;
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
public void onBindViewHolder(BankViewHolder holder, int position) {
    ArrayList<ChildrensForMethods> arrayList = this.bankList;
    String bankTitle = null;
    // With a null list the entry is null, so the title is set to null and the logo model becomes
    // null.
    ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(position) : null;
    if (childrensForMethods != null) {
        bankTitle = childrensForMethods.getBankTitle();
    }
    ((TextView) holder.itemView.findViewById(R.id.textview_bank_title)).setText(bankTitle);
    // The "view more" entry has no bank icon and is tagged so the click can open the full list
    if (kotlin.text.StringsKt.equals(bankTitle, holder.itemView.getContext().getResources().getString(R.string.title_view_more), false)) {
        ((ImageView) holder.itemView.findViewById(R.id.image_view_bank_icon)).setVisibility(View.INVISIBLE);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_bank_title);
        // The first time a title view is highlighted, its original colours are stored on it under
        // its own id. A later ordinary bind can then restore them, and the check keeps the
        // highlight colour from ever replacing the stored value.
        if (textView.getTag(R.id.textview_bank_title) == null) {
            textView.setTag(R.id.textview_bank_title, textView.getTextColors());
        }
        textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        // The view-more tag marks the row for the click listener; the else branch clears it so a
        // recycled row does not keep it.
        holder.itemView.setTag(R.string.tag_view_more, holder.itemView.getContext().getResources().getString(R.string.title_view_more));
    } else {
        ((ImageView) holder.itemView.findViewById(R.id.image_view_bank_icon)).setVisibility(View.VISIBLE);
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.textview_bank_title);
        // Restores the colours saved by an earlier view-more bind. A view that never showed view
        // more has no tag and keeps its layout colours.
        Object defaultColors = titleView.getTag(R.id.textview_bank_title);
        if (defaultColors != null) {
            titleView.setTextColor((ColorStateList) defaultColors);
        }
        holder.itemView.setTag(R.string.tag_view_more, null);
    }
    // The same listener is set on every row, so the tags set in this bind are what distinguish one
    // row from another.
    holder.itemView.setOnClickListener(this.clickListener);
    // The logo URL comes from Razorpay for the bank key. A null Razorpay or null entry gives a
    // null model, for which Glide shows the placeholder here. skipMemoryCache bypasses Glide's
    // in-memory cache for these images.
    RequestManager t = Glide.with(holder.itemView.getContext());
    BaseRazorpay razorpay = this.razorpay;
    ((RequestBuilder) ((RequestBuilder) t.load(razorpay != null ? razorpay.getBankLogoUrl(childrensForMethods != null ? childrensForMethods.getBankKey() : null) : null).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) holder.itemView.findViewById(R.id.image_view_bank_icon));
    // methodPosition is the same for every row of this adapter; it travels with the bank entry in
    // the row's tags.
    holder.itemView.setTag(R.string.tag_method, this.methodPosition);
    holder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
}

@Override
public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflates without attaching, because RecyclerView adds the row itself; viewType is ignored
    // since all rows share one layout.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_preferred_net_banking, viewGroup, false);
    return new BankViewHolder(inflate);
}
}
