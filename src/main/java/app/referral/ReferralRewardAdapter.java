/*
 * Shows referred users as rows in a RecyclerView list. Each row inflates the credit reward layout
 * and, on bind, gets a status image loaded with Glide, the referred user's name, a formatted
 * cashback date and an optional price. Views are found by id on every bind, because the view
 * holder keeps no references. Any exception while binding is caught and logged, so one bad row
 * does not stop the list from drawing.
 */
package app.referral;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.referral.ReferredTo;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReferralRewardAdapter extends RecyclerView.Adapter<ReferralRewardViewHolder> {
    /**
     * May be null; a null list counts as empty, and the adapter never changes its contents.
     */
    public final ArrayList<ReferredTo> items;

    public ReferralRewardAdapter(ArrayList<ReferredTo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        ArrayList<ReferredTo> arrayList = this.items;
        // Null list yields zero rows, so onBindViewHolder is never reached without a list.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ReferralRewardViewHolder referralRewardViewHolder, int position) {
        Intrinsics.checkNotNullParameter(referralRewardViewHolder, "holder");
        // A failure anywhere below leaves the row partly bound with whatever views were already
        // set.
        try {
            ArrayList<ReferredTo> arrayList = this.items;
            ReferredTo referredTo = arrayList != null ? arrayList.get(position) : null;
            // A null entry in the list skips binding entirely, so the row keeps the views it had
            // before.
            if (referredTo != null) {
                // skipMemoryCache(true) keeps the image out of Glide's memory cache, so each bind
                // loads it again; the placeholder shows until the load finishes.
                Glide.with(referralRewardViewHolder.itemView.getContext()).load(referredTo.getStatusImageURL()).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((ImageView) referralRewardViewHolder.itemView.findViewById(R.id.imageview_order_status));
                ((TextView) referralRewardViewHolder.itemView.findViewById(R.id.textview_user_name)).setText(referredTo.getReferredToName());
                // Formats as two-digit day, short month name and four-digit year in the default
                // locale; a null date gives an empty string, which also clears text left by a
                // recycled row.
                String format = referredTo.getCashback_date() != null ? new SimpleDateFormat("dd MMM yyyy").format(referredTo.getCashback_date()) : "";
                ((TextView) referralRewardViewHolder.itemView.findViewById(R.id.textview_order_date)).setText(format);
                // The price shows only when the amount is non-null and the trimmed text of it is
                // non-empty; "150" shows as "INR 150". Rows are recycled, so the else branch is
                // needed or an earlier row's price would stay visible. INVISIBLE keeps the space.
                if (referredTo.getAmount() != null && (StringsKt.trim((CharSequence) referredTo.getAmount()).toString().length() > 0)) {
                    ((TextView) referralRewardViewHolder.itemView.findViewById(R.id.text_view_price)).setText("INR " + referredTo.getAmount());
                    ((TextView) referralRewardViewHolder.itemView.findViewById(R.id.text_view_price)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) referralRewardViewHolder.itemView.findViewById(R.id.text_view_price)).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Logs the failing position with the exception, so the stack trace shows which row
            // failed to bind.
            Log.e("ReferralRewardAdapter", "Failed to bind row " + position, e);
        }
    }

    @Override
    public ReferralRewardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params come from it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_credit_reward, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…it_reward, parent, false)");
        return new ReferralRewardViewHolder(inflate);
    }
}
