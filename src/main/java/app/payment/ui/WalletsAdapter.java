/*
 * Lists wallets, each with a logo URL looked up by wallet key in a JSON object string and the
 * entry's description as the title. The JSON is parsed afresh on every bind. A parse failure is
 * caught and replaces walletJson for good, unlike the bank adapter, which rethrows. Each bound row
 * gets the shared click listener and tags with the wallet entry and the method number.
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
import com.razorpay.Razorpay;

import java.util.ArrayList;

import org.json.JSONObject;

public final class WalletsAdapter extends RecyclerView.Adapter<PayLaterHolder> {
    public View.OnClickListener onClickListener;
    public ArrayList<ChildrensForMethods> items;
    public Razorpay razorpay;
    public Integer method;
    /**
     * Mutable: a bind that cannot parse it overwrites it with an empty string.
     */
    public String walletJson;

    public WalletsAdapter(View.OnClickListener onClickListener, ArrayList<ChildrensForMethods> arrayList, Razorpay razorpay, Integer num, String walletJson) {
        this.onClickListener = onClickListener;
        this.items = arrayList;
        this.razorpay = razorpay;
        this.method = num;
        this.walletJson = walletJson;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChildrensForMethods> arrayList = this.items;
        // A null list gives a null count and so 0 rows.
        Integer num = null;
        if (arrayList != null) {
            num = Integer.valueOf(arrayList.size());
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(PayLaterHolder payLaterHolder, int i) {
        String description;
        ArrayList<ChildrensForMethods> arrayList = this.items;
        Object walletImage = null;
        ChildrensForMethods childrensForMethods = arrayList == null ? null : arrayList.get(i);
        if (childrensForMethods != null) {
            // Rows with no entry, no wallet key or no JSON skip the lookup and hand Glide a null
            // model.
            String walletKey = childrensForMethods.getWalletKey();
            if (walletKey != null && this.walletJson != null) {
                // A missing key leaves this row without a logo. Only bad JSON throws and replaces
                // walletJson, so later rows lose their logos too.
                try {
                    walletImage = new JSONObject(this.walletJson).optString(walletKey, null);
                } catch (Exception e) {
                    // Unreadable wallet JSON is replaced by an empty one
                    this.walletJson = "";
                    walletImage = null;
                }
            }
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(payLaterHolder.itemView.getContext()).load(walletImage).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) payLaterHolder.itemView.findViewById(R.id.image));
        // Shows the entry's description; a null entry sets null text, which clears a recycled
        // row's title.
        TextView textView = (TextView) payLaterHolder.itemView.findViewById(R.id.textview_title);
        if (childrensForMethods == null) {
            description = null;
        } else {
            description = childrensForMethods.getDescription();
        }
        textView.setText(description);
        // Tags are rewritten on every bind, so a recycled view never keeps another wallet's entry
        // or method.
        payLaterHolder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        payLaterHolder.itemView.setTag(R.string.tag_method, this.method);
        payLaterHolder.itemView.setOnClickListener(this.onClickListener);
    }

    @Override
    public PayLaterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same wallet row layout as the bank adapter, so both find R.id.image and
        // R.id.textview_title.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_wallet, viewGroup, false);
        return new PayLaterHolder(inflate);
    }
}
