/*
 * Binds a list of name strings to RecyclerView rows inflated from adapter_sugar_streaming_like.
 * Each name goes into textview_name, and one shared click listener is attached to every row. The
 * list can be swapped through updateLikes, and a null list counts as zero rows.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;

import java.util.List;

import viewholders.SimpleViewHolder;

/**
 * Lists the names of the people who liked a video, one row each; a tap on a row goes to the screen's listener.
 */
public final class LikesAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final SugarStreamingLikeActivity context;
    public List<String> likes;
    public final View.OnClickListener clickListener;

    public LikesAdapter(SugarStreamingLikeActivity context, List<String> likes, View.OnClickListener clickListener) {
        this.context = context;
        this.likes = likes;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sugar_streaming_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.textview_name)).setText(likes.get(position));
        // Every row gets the same listener and no position or tag is set, so the listener receives
        // only the tapped row view.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return likes == null ? 0 : likes.size();
    }

    public void updateLikes(List<String> likes) {
        // Only swaps the reference; RecyclerView redraws when the caller notifies the adapter.
        this.likes = likes;
    }
}
