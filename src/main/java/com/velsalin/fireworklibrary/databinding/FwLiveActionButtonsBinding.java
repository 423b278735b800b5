/*
 * Binds the live action buttons, where only the livestream view model drives a view.
 * executeBindings observes its enableHeart LiveData in the single slot and shows the heart only
 * while that holds true. Setting the livestream view model or a change of enableHeart marks the
 * binding dirty and rebinds; the other three setters only store their value.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;

/** The binding of fw_live_action_buttons (included by the live tools): shows the heart while the viewer may send one. */
public class FwLiveActionButtonsBinding extends ViewDataBinding {
    public final ImageView liveHeart;
    public Video mVideo;
    public VideoViewModel mVideoViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    public ProductViewModel mProductViewModel;
    private boolean dirty = true;

    public FwLiveActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 matches the single slot, slot 0, that executeBindings registers.
        super(bindingComponent, root, 1);
        liveHeart = root.findViewById(R.id.live_heart);
        setRootTag(root);
        invalidateAll();
    }

    public void setVideo(Video video) {
        mVideo = video;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        mVideoViewModel = videoViewModel;
    }

    /**
     * This setter requests a rebind because enableHeart, read from this view model, is the only
     * value executeBindings uses.
     */
    public void setLivestreamViewModel(LivestreamViewModel livestreamViewModel) {
        mLivestreamViewModel = livestreamViewModel;
        invalidateAll();
    }

    public void setProductViewModel(ProductViewModel productViewModel) {
        mProductViewModel = productViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the four known variable ids and false for any other id.
        if (variableId == BR.video) {
            setVideo((Video) variable);
        } else if (variableId == BR.videoViewModel) {
            setVideoViewModel((VideoViewModel) variable);
        } else if (variableId == BR.livestreamViewModel) {
            setLivestreamViewModel((LivestreamViewModel) variable);
        } else if (variableId == BR.productViewModel) {
            setProductViewModel((ProductViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only one slot exists, so any field change means enableHeart changed.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        LiveData<Boolean> enableHeart = mLivestreamViewModel != null ? mLivestreamViewModel.getEnableHeart() : null;
        // Registration is redone on every rebind, so a replaced view model's old LiveData stops
        // being observed, and null removes the observer.
        updateLiveDataRegistration(0, enableHeart);
        // A null value, as before enableHeart is first set, hides the heart with GONE, which takes
        // it out of the layout.
        boolean shown = enableHeart != null && Boolean.TRUE.equals(enableHeart.getValue());
        liveHeart.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
