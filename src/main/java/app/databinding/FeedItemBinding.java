/*
 * Binds one reel in a feed list. Any change to the callback, feed or position, or a full
 * invalidation, makes the next pass call ReelPlayerManager.startPlayback on the player view with
 * the feed's URL. Each setter stores its value, sets its own dirty bit, notifies observers and
 * requests a rebind. executeBindings reads all three values together, so several setter calls made
 * before a pass coalesce into one playback call. The other views in the layout are only mapped,
 * never bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class FeedItemBinding extends AdapterSugarStreamingPlayerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout and slot 1 the player view, and neither is listed here; each
        // id entry maps a view to its index in the 26-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_container, 2);
        sViewsWithIds.put(R.id.mute, 3);
        sViewsWithIds.put(2131364486, 4);
        sViewsWithIds.put(R.id.textview_follow, 5);
        sViewsWithIds.put(R.id.img_view, 6);
        sViewsWithIds.put(2131364591, 7);
        sViewsWithIds.put(R.id.liked_img, 8);
        sViewsWithIds.put(R.id.like_img, 9);
        sViewsWithIds.put(2131363122, 10);
        sViewsWithIds.put(2131364567, 11);
        sViewsWithIds.put(2131364436, 12);
        sViewsWithIds.put(2131363101, 13);
        sViewsWithIds.put(2131364472, 14);
        sViewsWithIds.put(2131363090, 15);
        sViewsWithIds.put(2131364383, 16);
        sViewsWithIds.put(R.id.layout_arrow, 17);
        sViewsWithIds.put(2131363102, 18);
        sViewsWithIds.put(2131363100, 19);
        sViewsWithIds.put(2131363280, 20);
        sViewsWithIds.put(R.id.blurView, 21);
        sViewsWithIds.put(R.id.layout_tagged_products_label, 22);
        sViewsWithIds.put(R.id.textview_tagged_products, 23);
        sViewsWithIds.put(2131364587, 24);
        sViewsWithIds.put(2131363892, 25);
    }
    public long dirtyFlags = -1L;

    public FeedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FeedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the views in the base class's parameter order, not slot
        // order; each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (io.alterac.blurkit.BlurLayout) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the lookup tags on the two views found by tag leaves their tags free for other
        // code.
        this.rootLayout.setTag(null);
        this.playerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits 0x1, 0x2 and 0x4 belong to the callback, the feed and the position; 0x8 marks a
            // full invalidation and is the state the first pass starts from.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change notifications are ignored.
        return false;
    }

    @Override
    public void setCallback(@Nullable app.reels.PlayerStateCallback callback) {
        // The field is written before the bit is set, so the pass that requestRebind schedules
        // sees the new value.
        this.callback = callback;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The number passed is this variable's property id; setFeed and setPosition follow the
        // same pattern with their own bits and ids.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setFeed(@Nullable com.app.sugarcosmetics.entity.sugar_streaming.UserFeed feed) {
        this.feed = feed;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        // For example, setPosition(3) with nothing else pending leaves dirtyFlags at 0x4, and 0x4
        // & 0xf is nonzero, so the next pass restarts playback with position 3 and the current
        // feed and callback.
        this.position = position;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Values are read after the flags are cleared, so a setter racing with this pass both
        // updates its field and sets a new bit, which earns another pass.
        app.reels.PlayerStateCallback callback = this.callback;
        int position = this.position;
        com.app.sugarcosmetics.entity.sugar_streaming.UserFeed feed = this.feed;
        java.lang.String FeedUrl = null;

        // Mask 0xf covers all four bits, so any change leads to a playback call; with a null feed,
        // both the URL and the feed are passed as null.
        if ((dirtyFlags & 0xfL) != 0) {



                if (feed != null) {
                    // read feed.url
                    FeedUrl = feed.getUrl();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            app.reels.ReelPlayerManager.startPlayback(this.playerView, FeedUrl, callback, position, false, feed);
        }
    }
}
