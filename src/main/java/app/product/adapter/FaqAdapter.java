/*
 * Binds a list of Faqs to collapsible rows inside the product screen, with one row per list entry.
 * onCreateViewHolder inflates the FAQ layout and onBindViewHolder fills the question and answer
 * texts. onBindViewHolder also installs a tap handler that opens or closes the answer. Whether a
 * row is open is held only in the row's views, never in the Faqs list.
 */
package app.product.adapter;

import kotlin.text.StringsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.EmptyViewHolder;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.product.Faqs;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;


import android.text.Html;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.jetbrains.annotations.NotNull;

/**
 * FAQ rows. The question and the answer are each read as HTML on their own. Tapping the
 * row header toggles the expandable answer and swaps the arrow icon.
 */
public final class FaqAdapter extends RecyclerView.Adapter<EmptyViewHolder> {
    public final ProductScreenActivity activity;
    /**
     * The list is stored by reference as passed in, and getItemCount reads its size on every call.
     */
    public ArrayList<Faqs> faqs;

    public FaqAdapter(@NotNull ProductScreenActivity context, @NotNull ArrayList<Faqs> faqs) {
        this.activity = context;
        this.faqs = faqs;

    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        // The position indexes faqs directly, so it must be below faqs.size(), which getItemCount
        // guarantees.
        Faqs faq = faqs.get(position);
        // A null question or answer is turned into an empty string before parsing, so fromHtml
        // always gets a non-null source.
        String question = faq.getQuestion();
        String answers = faq.getAnswer();
        // Question and answer are read as HTML separately, so the question's markup stays out of the answer text.
        final CharSequence html = Html.fromHtml(question != null ? question : "", Html.FROM_HTML_MODE_LEGACY);
        final CharSequence htmlAns = Html.fromHtml(answers != null ? answers : "", Html.FROM_HTML_MODE_LEGACY);

        ((TextView) holder.itemView.findViewById(R.id.textview_question)).setText(StringsKt.trim(html));
        ((TextView) holder.itemView.findViewById(R.id.textview_answer)).setText(StringsKt.trim(htmlAns));

        // Each bind sets a new listener on the header, replacing the one from the row's previous
        // item. The lambda looks its views up through holder at tap time.
        holder.itemView.findViewById(R.id.layout_main_faq).setOnClickListener(view ->{
            ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).toggle();
            // The state is read after toggle(), so the branch reflects the new state: expanded
            // shows the up arrow and makes the layout visible, and collapsed shows the down arrow
            // and hides it with GONE.
            if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).isExpanded()) {
                ((ImageView) holder.itemView.findViewById(R.id.image_view_down)).setImageResource(R.drawable.ic_arrow_up_16_dp);
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).setVisibility(View.VISIBLE);
            }
            else{
                ((ImageView) holder.itemView.findViewById(R.id.image_view_down)).setImageResource(R.drawable.ic_arrow_down_16_dp);
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).setVisibility(View.GONE);

            }

        });
    }

    @NotNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_product_page_faq_layout, parent, false);
        return new EmptyViewHolder(v);
    }
}
