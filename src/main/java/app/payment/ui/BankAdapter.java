/*
 * Shows one list row per bank entry, with the bank's title and a logo whose URL is looked up by
 * bank key in a JSON object string given at construction. The row count and every bind read the
 * same items list, and a null list gives zero rows. Each bound row gets the shared click listener
 * plus tags holding the method number and the bank entry, so a handler given the row view can read
 * which bank was chosen. Bank JSON that cannot be parsed is rethrown unchecked from the bind
 * rather than caught.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class BankAdapter extends RecyclerView.Adapter<BankViewHolder> {

    /**
     * Read by index in each bind, so positions must stay inside its size, since get throws
     * otherwise.
     */
    public ArrayList<ChildrensForMethods> items;
    public Integer method;
    public Razorpay razorpay;
    public View.OnClickListener onClickListener;
    public final String BankJson;

    public BankAdapter(View.OnClickListener onClickListener, ArrayList<ChildrensForMethods> arrayList, Razorpay razorpay, Integer num, String bankJson) {
        this.onClickListener = onClickListener;
        this.items = arrayList;
        this.razorpay = razorpay;
        this.method = num;
        this.BankJson = bankJson;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChildrensForMethods> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BankViewHolder bankViewHolder, int i) {
        try {
            String bankTitle;
            String imageUrl = null;
            ArrayList<ChildrensForMethods> arrayList = this.items;
            ChildrensForMethods childrensForMethods = arrayList != null ? arrayList.get(i) : null;
            if (childrensForMethods != null) {
                bankTitle = childrensForMethods.getBankTitle();
            } else {
                bankTitle = null;
            }
            ((TextView) bankViewHolder.itemView.findViewById(R.id.textview_title)).setText(bankTitle);
            bankViewHolder.itemView.setOnClickListener(this.onClickListener);
            if (childrensForMethods != null) {
                String bankKey = childrensForMethods.getBankKey();
                if (bankKey != null && this.BankJson != null) {
                    // The constructor throws JSONException when BankJson is not a JSON object; that
                    // exception is rethrown unchecked and ends the bind. A missing key gives no URL.
                    imageUrl = new JSONObject(this.BankJson).optString(bankKey, null);
                }
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(bankViewHolder.itemView.getContext()).load(imageUrl).placeholder(R.drawable.ic_placeholder)).skipMemoryCache(true)).into((ImageView) bankViewHolder.itemView.findViewById(R.id.image));
            // Tags keyed by string resource ids carry the method number and the bank entry on the
            // row view. They are rewritten on each bind, so a recycled view never keeps the
            // previous row's values.
            bankViewHolder.itemView.setTag(R.string.tag_method, this.method);
            bankViewHolder.itemView.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the wallet row layout without attaching it, because RecyclerView attaches the
        // holder's view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_wallet, viewGroup, false);
        return new BankViewHolder(inflate);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original checked exception is
        // thrown as it is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
