/*
 * Forwards a click on a view to a Callback, along with the position fixed when this listener was
 * created, so one callback can serve many list items.
 */
package app.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final Callback callback;
    public final int position;

    public ClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View v);
    }
}
