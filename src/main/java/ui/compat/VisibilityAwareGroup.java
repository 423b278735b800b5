/*
 * Keeps a visible flag on a ViewGroup in step with whether the group can actually be seen. On
 * Android N and later the flag comes from onVisibilityAggregated alone. On older versions it is
 * derived from isShown and the window visibility in the two change callbacks. Subclasses read it
 * through isVisible.
 */
package ui.compat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class VisibilityAwareGroup
extends ViewGroup {
    public boolean visible = false;

    public VisibilityAwareGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.setVisible(isVisible);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        // From N onward, onVisibilityAggregated already reports combined visibility, so this
        // fallback returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        // A view change only counts while the window is visible.
        if (this.getWindowVisibility() == View.VISIBLE) {
            boolean shown = this.isShown();
            if (this.visible != shown) {
                this.setVisible(shown);
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        // A window change counts only while the view chain is shown. For example, a shown group
        // whose window becomes GONE sets visible to false.
        if (this.isShown()) {
            this.setVisible(visibility == View.VISIBLE);
        }
    }
}
