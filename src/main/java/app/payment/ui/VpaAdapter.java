/*
 * Lists saved UPI addresses, each with its id text, a dotted separator above every row except the
 * first, and a delete icon. The row and its delete icon share one click listener and carry
 * identical vpa and method tags. A handler can act on the entry from either view and tell them
 * apart by the view it receives.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa;

import java.util.ArrayList;

public final class VpaAdapter extends RecyclerView.Adapter<VpaViewHolder> {

    public ArrayList<JustPayVpa> vpaList;
    public Integer method;
    public View.OnClickListener onClickListener;

    public VpaAdapter(View.OnClickListener onClickListener, ArrayList<JustPayVpa> arrayList, Integer num) {
        this.onClickListener = onClickListener;
        this.vpaList = arrayList;
        this.method = num;
    }

    @Override
    public int getItemCount() {
        ArrayList<JustPayVpa> arrayList = this.vpaList;
        Integer valueOf = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VpaViewHolder vpaViewHolder, int i) {
        String vpaId;
        ArrayList<JustPayVpa> arrayList = this.vpaList;
        JustPayVpa justPayVpa = arrayList != null ? arrayList.get(i) : null;
        // Both branches are needed because holders are recycled: a row first bound at position 0
        // and later reused at position 3 must show its separator again.
        if (i == 0) {
            View view = vpaViewHolder.itemView;
            view.findViewById(R.id.view_dotted_line).setVisibility(View.GONE);
        } else {
            vpaViewHolder.itemView.findViewById(R.id.view_dotted_line).setVisibility(View.VISIBLE);
        }
        ((ImageView) vpaViewHolder.itemView.findViewById(R.id.image_view_delete_vpa)).setOnClickListener(this.onClickListener);
        ((ImageView) vpaViewHolder.itemView.findViewById(R.id.image_view_delete_vpa)).setTag(R.string.tag_vpa, justPayVpa);
        ((ImageView) vpaViewHolder.itemView.findViewById(R.id.image_view_delete_vpa)).setTag(R.string.tag_method, this.method);
        TextView textView = (TextView) vpaViewHolder.itemView.findViewById(R.id.textview_methods);
        if (justPayVpa != null) {
            vpaId = justPayVpa.getVpa_id();
        } else {
            vpaId = null;
        }
        // A null list or a null entry sets null text, which clears any id left from a recycled
        // row.
        textView.setText(vpaId);
        // Same tags as on the delete icon, so clicks on the row and on the icon reach the listener
        // with the same entry.
        vpaViewHolder.itemView.setTag(R.string.tag_vpa, justPayVpa);
        vpaViewHolder.itemView.setTag(R.string.tag_method, this.method);
        vpaViewHolder.itemView.setOnClickListener(this.onClickListener);
    }

    @Override
    public VpaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the address row layout unattached.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_vpa_items, viewGroup, false);
        return new VpaViewHolder(inflate);
    }
}
