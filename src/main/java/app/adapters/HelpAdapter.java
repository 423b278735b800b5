/*
 * Shows help topics through a ListAdapter, so list updates are diffed instead of fully rebound.
 * Each row shows the topic's type text and logo resource. Each row is tagged with its Help object
 * and wired to one shared click listener supplied at construction.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.Help;

import java.util.Objects;

import holders.HelpHolder;

public final class HelpAdapter extends ListAdapter<Help, HelpHolder> {
    public final View.OnClickListener clickListener;

    public HelpAdapter(View.OnClickListener clickListener) {
        super(new HelpDiffCallback());
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(HelpHolder helpHolder, int i) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        Help help = getItem(i);
        ((TextView) helpHolder.itemView.findViewById(R.id.textview_help)).setText(help.getType());
        ((ImageView) helpHolder.itemView.findViewById(R.id.ic_icon)).setImageResource(help.getLogo());
        helpHolder.itemView.setTag(R.string.tag_help, help);
        helpHolder.itemView.setOnClickListener(this.clickListener);
    }

    @Override
    public HelpHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_help, parent, false);
        return new HelpHolder(view);
    }

    /**
     * Both checks compare only the type. Two entries with the same type count as the same
     * unchanged item, so a change only to the logo does not trigger a rebind.
     */
    public static final class HelpDiffCallback extends DiffUtil.ItemCallback<Help> {
        @Override
        public boolean areContentsTheSame(Help oldItem, Help newItem) {
            return Objects.equals(oldItem.getType(), newItem.getType());
        }

        @Override
        public boolean areItemsTheSame(Help oldItem, Help newItem) {
            return Objects.equals(oldItem.getType(), newItem.getType());
        }
    }
}
