/*
 * Binds one banner row: executeBindings loads the banner's image into the rounded image view and
 * attaches two click listeners, and both clicks route back through onItemClick to the row's
 * BannerActionHandler. The banner, position and listener are plain inherited fields read at bind
 * or click time, and no setter marks them dirty. Dirty bits are guarded by this object's monitor,
 * and each pass snapshots and clears them before doing any work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;

import com.app.sugarcosmetics.entity.home.Banner;
import offers.BannerActionHandler;

public class BannerItemBinding extends BannerItemBaseBinding implements ClickListener.Callback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, the one bit
     * this class sets itself.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout bannerLayout;
    @NonNull
    public final ConstraintLayout bannerLinkLayout;
    // callbacks
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;

    public BannerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root layout, 1 the image view and 2 the link layout; no view
        // is looked up by id, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public BannerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.bannerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.bannerLayout.setTag(null);
        this.bannerLinkLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.bannerLinkLayout.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 2);
        secondClickListener = new ClickListener(this, 1);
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
            // 0x8 is the full-invalidation bit; it falls inside both the 0x9 image mask and the
            // 0x8 listener mask, so a full pass reloads the image and reattaches both listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // banner
        Banner banner1 = banner;
        // listener
        BannerActionHandler listener1 = listener;
        // position
        Integer position1 = position;



        // Both ids make the same call with the same arguments; the clicked view is passed through,
        // so the handler receives whichever area was tapped.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // banner
                Banner banner = banner1;
                // listener != null
                boolean listenerJavaLangObjectNull1 = false;
                // listener
                BannerActionHandler listener = listener1;
                // position
                Integer position = position1;



                listenerJavaLangObjectNull1 = (listener) != (null);
                // With no listener, the click is dropped without any effect.
                if (listenerJavaLangObjectNull1) {


                    listener.handleBannerClick(callbackArg_0, banner, position);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // banner
                Banner banner2 = banner1;
                // listener != null
                boolean listenerJavaLangObjectNull2 = false;
                // listener
                BannerActionHandler listener2 = listener1;
                // position
                Integer position2 = position1;



                listenerJavaLangObjectNull2 = (listener2) != (null);
                if (listenerJavaLangObjectNull2) {


                    listener2.handleBannerClick(callbackArg_0, banner2, position2);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, and the pass works from the copy,
            // so a change flagged during this pass keeps its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field banner
        Banner banner = this.banner;
        java.lang.String BannerImage = null;

        // 0x9 covers bit 0x1 and the full-invalidation bit 0x8; with a null banner the URL stays
        // null, and loadRounded receives null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (banner != null) {
                    // read banner.image
                    BannerImage = banner.getImage();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            app.ui.binding.ImageLoader.loadRounded(this.imageView, BannerImage);
        }
        // Listeners are attached only on a full invalidation, since the listener objects are final
        // and never change after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.bannerLayout.setOnClickListener(secondClickListener);
            this.bannerLinkLayout.setOnClickListener(firstClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false means no variable can be set by id; callers assign banner, position and
        // listener directly on the fields.
        return false;
    }
}
