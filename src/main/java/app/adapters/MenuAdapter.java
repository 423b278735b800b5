/*
 * Fills RecyclerView rows from the adapter_more_options layout, one per menu entry, with an icon
 * and a title. Every row shares one click listener, set through setOnClickListener. Each row's
 * root view carries the entry's title, url and the entry itself as view tags, so that listener can
 * tell from the clicked view which entry was tapped. The listener is read only while a row binds,
 * so setting it after rows are on screen reaches them only once they are bound again.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.Menu;

import java.util.ArrayList;

import viewholders.SimpleViewHolder;

import styling.ButtonStyler;

public final class MenuAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    public final FragmentActivity activity;
    public final ArrayList<Menu> list;

    public MenuAdapter(FragmentActivity activity, ArrayList<Menu> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shared by every row's root view. It may be null until setOnClickListener is called, and rows
     * bound while it is null keep no listener.
     */
    public View.OnClickListener onClickListener;

    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Besides the icon and title, the row's root view gets the shared listener and three tags
        // (title, url and the Menu entry) that the listener reads back from the clicked view.
        Menu menuData = list.get(position);

        // The id is used as an image resource for the menu icon.
        Integer id = menuData.getId();
        // With a null id the image view is cleared, so a recycled row shows no icon.
        if (id != null) {
            ButtonStyler.setImageResource((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_menu), id);
        } else {
            ((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_menu)).setImageDrawable(null);
        }

        ((TextView) holder.itemView.findViewById(R.id.textview_menu)).setText(menuData.getTitle());
        ((ConstraintLayout) holder.itemView.findViewById(R.id.root_main)).setOnClickListener(onClickListener);

        ((ConstraintLayout) holder.itemView.findViewById(R.id.root_main)).setTag(R.string.tag_menu_title, menuData.getTitle());
        ((ConstraintLayout) holder.itemView.findViewById(R.id.root_main)).setTag(R.string.tag_url, menuData.getUrl());

        ((ConstraintLayout) holder.itemView.findViewById(R.id.root_main)).setTag(R.string.tag_menu, menuData);
    }


    /**
     * The second parameter is the view type. It is not read, because every row uses the same
     * layout.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The
        // inflater comes from the activity rather than from the parent's context.
        View view = LayoutInflater.from(activity).
        inflate(R.layout.adapter_more_options, viewGroup, false);
        return new SimpleViewHolder(view);
    }
}
