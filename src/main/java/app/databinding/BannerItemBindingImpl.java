/*
 * Binds one banner row: executeBindings loads the banner's image into the image view and attaches
 * one click listener to the root layout, and a click reaches onItemClick, which forwards the
 * clicked view, banner and position to the handler. The banner, handler and position fields are
 * assigned directly, because setVariable accepts no id. Dirty flags gate both binding steps, and
 * the bit that both checks test is set by invalidateAll, which the constructor calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageLoader;

public class BannerItemBindingImpl extends AdapterTopBannerBinding implements app.click.ClickListener.Callback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener mCallback1;
    // variables
    public long mDirtyFlags = -1L;
    public BannerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has two slots: index 0 holds the root layout and index 1 the image
        // view. No includes or extra view ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public BannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.imageBanner.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.click.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.entity.home.Banner banner = mBanner;
        java.lang.String bannerImage = null;
        // Mask 0x9 tests bits 0x1 and 0x8. After invalidateAll the flags are 8, and 8 & 9 = 8, so
        // the image is reloaded. A null banner leaves the image value null, and that null is still
        // passed to ImageLoader.load.
        if ((dirtyFlags & 0x9L) != 0) {
                // read banner != null
                boolean bannerJavaLangObjectNull = false;
                // read banner.image
                java.lang.String bannerImage1 = null;

                bannerJavaLangObjectNull = (banner) != (null);
                if (bannerJavaLangObjectNull) {
                    bannerImage1 = banner.getImage();
                }
            bannerImage = bannerImage1;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ImageLoader.load(this.imageBanner, bannerImage);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackView) {

        // localize variables for thread safety
        // banner
        com.app.sugarcosmetics.entity.home.Banner banner = mBanner;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        offers.BannerActionHandler handler = mHandler;
        // position
        java.lang.Integer position = mPosition;

        // Banner and position are passed exactly as read and may be null. Only a null handler
        // skips the call.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onBannerClick(callbackView, banner, position);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
