/*
 * Lists net-banking entries, each with its title and a bank logo taken from a key-to-image map
 * passed in. The row whose title matches the view-more string gets no icon and its own styling.
 * Binding first sets the title, then the view-more styling, then tries the bank JSON lookup, and
 * finally loads the logo and sets the method and entry tags. Because views are recycled, every
 * styling step in the view-more branch is undone in the other branch.
 */
package app.payment.ui;

import android.content.res.ColorStateList;
import android.util.Log;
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
import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;


public final class NetBankingAdapter extends RecyclerView.Adapter<BankViewHolder> {

    public ArrayList<ChildrensForMethods> items;
    public Integer method;
    public Razorpay razorpay;
    public View.OnClickListener onClickListener;
    /**
     * Maps a bank key to the logo model Glide loads. A key missing from the map gives a null
     * model.
     */
    public HashMap<String, String> mapImg;
    /**
     * Not final: a bind that fails to read it, or finds no entry for a key, replaces it with an
     * empty string for all later binds.
     */
    public String bankJson;

    public NetBankingAdapter(View.OnClickListener onClickListener, ArrayList<ChildrensForMethods> arrayList, Razorpay razorpay, Integer num, String bankJson, HashMap<String, String> hashMap) {
        this.onClickListener = onClickListener;
        this.items = arrayList;
        this.razorpay = razorpay;
        this.method = num;
        this.bankJson = bankJson;
        this.mapImg = hashMap;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChildrensForMethods> arrayList = this.items;
        // A null list reports 0 rows, so no bind runs.
        Integer valueOf = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BankViewHolder bankViewHolder, int i) {
        String bankTitle;
        ArrayList<ChildrensForMethods> arrayList = this.items;
        ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(i) : null;
        if (childrensForMethods != null) {
            bankTitle = childrensForMethods.getBankTitle();
        } else {
            bankTitle = null;
        }
        ((TextView) bankViewHolder.itemView.findViewById(R.id.textview_bank_title)).setText(bankTitle);
        // contains with ignoreCase false matches case-sensitively, so a title such as "bharat" is
        // not printed.
        if (bankTitle != null && kotlin.text.StringsKt.contains(bankTitle, "Bharat", false)) {
            System.out.println("Title : " + bankTitle + " Key : " + childrensForMethods.getBankKey());
        }
        // When this check against the view-more title passes, the icon becomes INVISIBLE and keeps
        // its space, the title is recoloured and the row is tagged as view-more. Otherwise the
        // icon is made VISIBLE, the title colour is restored and the view-more tag is cleared.
        if (kotlin.text.StringsKt.equals(bankTitle, bankViewHolder.itemView.getContext().getResources().getString(R.string.title_view_more), false)) {
            ((ImageView) bankViewHolder.itemView.findViewById(R.id.image_view_bank_icon)).setVisibility(View.INVISIBLE);
            TextView textView = (TextView) bankViewHolder.itemView.findViewById(R.id.textview_bank_title);
            // The default colours are saved only the first time, before any recolouring. A holder
            // reused for view-more twice therefore keeps its real default instead of the dark
            // primary colour.
            if (textView.getTag(R.id.textview_bank_title) == null) {
                textView.setTag(R.id.textview_bank_title, textView.getTextColors());
            }
            textView.setTextColor(bankViewHolder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
            View view = bankViewHolder.itemView;
            view.setTag(R.string.tag_view_more, view.getContext().getResources().getString(R.string.title_view_more));
        } else {
            ((ImageView) bankViewHolder.itemView.findViewById(R.id.image_view_bank_icon)).setVisibility(View.VISIBLE);
            TextView titleView = (TextView) bankViewHolder.itemView.findViewById(R.id.textview_bank_title);
            // A holder never used for view-more has no saved colours, so its current colour is
            // left as it is. A null title also lands here, since equals returns false for null
            // against the string.
            Object defaultColors = titleView.getTag(R.id.textview_bank_title);
            if (defaultColors instanceof ColorStateList) {
                titleView.setTextColor((ColorStateList) defaultColors);
            }
            bankViewHolder.itemView.setTag(R.string.tag_view_more, null);
        }
        bankViewHolder.itemView.setOnClickListener(this.onClickListener);
        Object bankImage = null;
        if (childrensForMethods != null) {
            String bankKey = childrensForMethods.getBankKey();
            if (bankKey != null && this.bankJson != null) {
                try {
                    // Unlike optString, getString throws for a key absent from the JSON, so one
                    // bank missing from the JSON sends control to the catch.
                    bankImage = new JSONObject(this.bankJson).getString(bankKey);
                } catch (Exception e) {
                    // Unreadable bank JSON is replaced by an empty one
                    this.bankJson = "";
                    bankImage = null;
                }
            }
        }
        String.valueOf(bankImage);
        // The catch above assigns an empty string, not null, so this block still runs after a
        // failed lookup. Only a null bankJson or a null bank key skips it, and then the logo load
        // and the tags are not done for the row.
        if (this.bankJson != null && (childrensForMethods != null ? childrensForMethods.getBankKey() : null) != null) {
            try {
                System.out.println("NetBankingAdapter BankKey : " + childrensForMethods.getBankKey());
                // A null mapImg makes this throw. The catch logs it, and the row keeps its
                // previous tags.
                String bankLogo = this.mapImg.get(childrensForMethods.getBankKey());
                System.out.println("Bankname : " + childrensForMethods.getBankKey() + " ImagePng: " + bankLogo);
                ((RequestBuilder) ((RequestBuilder) Glide.with(bankViewHolder.itemView.getContext()).load(bankLogo).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) bankViewHolder.itemView.findViewById(R.id.image_view_bank_icon));
                bankViewHolder.itemView.setTag(R.string.tag_method, this.method);
                bankViewHolder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
            } catch (Exception e) {
                Log.e("NetBankingAdapter", e.toString());
            }
        }
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the net-banking row layout unattached; the parent only supplies the layout
        // parameters.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_more_netbanking, viewGroup, false);
        return new BankViewHolder(inflate);
    }
}
