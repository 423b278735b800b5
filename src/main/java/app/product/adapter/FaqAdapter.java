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


import html.HtmlBuilder;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.jetbrains.annotations.NotNull;

/**
 * FAQ rows. The question and the answer are each run through their own HtmlBuilder. Tapping the
 * row header toggles the expandable answer and swaps the arrow icon.
 */
public final class FaqAdapter extends RecyclerView.Adapter<EmptyViewHolder> {
    public final ProductScreenActivity activity;
    public ArrayList<Faqs> faqs;

    public FaqAdapter(@NotNull ProductScreenActivity context, @NotNull ArrayList<Faqs> faqs) {
        this.activity = context;
        this.faqs = faqs;

    }

    @Override
    public int getItemCount() {
        // faqs is never null-checked; the constructor requires a non-null list.
        return faqs.size();
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        Faqs faq = faqs.get(position);
        String question = faq.getQuestion();
        String answers = faq.getAnswer();
        // Separate builders keep the question's markup out of the answer text.
        final HtmlBuilder html = new HtmlBuilder();
        html.append(question);
        html.close();
        final HtmlBuilder htmlAns = new HtmlBuilder();
        htmlAns.append(answers);
        htmlAns.close();

        ((TextView) holder.itemView.findViewById(R.id.textview_question)).setText(StringsKt.trim(html.build()));
        ((TextView) holder.itemView.findViewById(R.id.textview_answer)).setText(StringsKt.trim(htmlAns.build()));

        // A fresh listener is set on every bind, replacing the one from the row's previous
        // position. It touches only this holder's views.
        holder.itemView.findViewById(R.id.layout_main_faq).setOnClickListener(view ->{
            ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).h();
            if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).g()) {
                ((ImageView) holder.itemView.findViewById(R.id.image_view_down)).setImageResource(R.drawable.ic_arrow_up_16_dp);
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).setVisibility(View.GONE);
            }
            else{
                ((ImageView) holder.itemView.findViewById(R.id.image_view_down)).setImageResource(R.drawable.ic_arrow_down_16_dp);
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_faq_answer)).setVisibility(View.VISIBLE);

            }

        });
    }

    @NotNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_product_page_faq_layout, parent, false);
        return new EmptyViewHolder(v);
    }
}
