/*
 * Shows a fixed two-row list, "Gallery" then "Camera", in a RecyclerView, with each row a single
 * text view. Every row gets the same click listener, and the option's label is stored as a tag on
 * the text view, so a listener can read the tag to learn which option was tapped.
 */
package app.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import viewholders.SimpleViewHolder;

import com.app.sugarcosmetics.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OpenWithAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    /**
     * Labels in display order: position 0 is Gallery and position 1 is Camera; getItemCount and
     * onBindViewHolder both read this list.
     */
    public ArrayList<String> options = new ArrayList<>();
    public final View.OnClickListener clickListener;

    public OpenWithAdapter(View.OnClickListener onClickListener) {
        super();
        // Fails at construction if the listener is null, since every bound row attaches it.
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.clickListener = onClickListener;
        this.options.add("Gallery");
        this.options.add("Camera");
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The label, its tag under the tag_open_with key and the listener all go on the same text
        // view, so a click hands the listener the view that carries the label.
        Object item = this.options.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "list.get(position)");
        String option = (String) item;
        ((TextView) holder.itemView.findViewById(R.id.textview_open_with)).setText((CharSequence) option);
        ((TextView) holder.itemView.findViewById(R.id.textview_open_with)).setTag(R.string.tag_open_with, option);
        ((TextView) holder.itemView.findViewById(R.id.textview_open_with)).setOnClickListener(this.clickListener);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_open_with, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SimpleViewHolder(view);
    }
}
