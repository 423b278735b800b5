/*
 * Lists UPI apps, one row each, with the app name and an icon string that is handed straight to
 * Glide as the load model. Each bind sets the shared click listener and tags holding the app entry
 * and the method number, so a handler given the row view can read which app was picked.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public final class UpiAdapter extends RecyclerView.Adapter<UpiViewHolder> {

    public View.OnClickListener onClickListener;

    public ArrayList<ChildrensForMethods> items;
    /**
     * Copied into each row's method tag, so every row of this adapter reports the same method.
     */
    public Integer method;

    public UpiAdapter(View.OnClickListener onClickListener, ArrayList<ChildrensForMethods> arrayList, Integer num) {
        this.onClickListener = onClickListener;
        this.items = arrayList;
        this.method = num;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChildrensForMethods> arrayList = this.items;
        // A null list reports 0 rows.
        Integer valueOf = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(UpiViewHolder upiViewHolder, int i) {
        String appName;
        ArrayList<ChildrensForMethods> arrayList = this.items;
        String iconBase64 = null;
        // A null list leaves the entry null, so the row gets no name, a null icon model and a null
        // entry tag.
        ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(i) : null;
        TextView textView = (TextView) upiViewHolder.itemView.findViewById(R.id.textView_upi);
        if (childrensForMethods != null) {
            appName = childrensForMethods.getAppName();
        } else {
            appName = null;
        }
        textView.setText(appName);
        if (childrensForMethods != null) {
            iconBase64 = childrensForMethods.getIconBase64();
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(upiViewHolder.itemView.getContext()).load(iconBase64).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((AppCompatImageView) upiViewHolder.itemView.findViewById(R.id.imageview_upi));
        // Tags are rewritten on each bind, so a recycled row never keeps the previous app's entry.
        // The icon load above skips Glide's memory cache, so icons load again on every bind.
        upiViewHolder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        upiViewHolder.itemView.setTag(R.string.tag_method, this.method);
        upiViewHolder.itemView.setOnClickListener(this.onClickListener);
    }

    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the UPI row layout unattached.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_upi, viewGroup, false);
        return new UpiViewHolder(inflate);
    }
}
