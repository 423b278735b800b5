/*
 * Shows live state taken from the livestream view model alone. setLivestreamViewModel invalidates,
 * and executeBindings registers two LiveData slots, isLive and showTapToEnter, whose changes
 * return through onFieldChange as a full rebind. The video and the video view model are stored but
 * not read here, so their setters request no rebind.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;

/**
 * The binding of fw_playback_video_status (included by the live tools): shows the LIVE badge while the stream is live,
 * and the tap-to-enter button while the live stream waits for the viewer to enter its chat (a tap enters it).
 */
public class FwPlaybackVideoStatusBinding extends ViewDataBinding {
    public final TextView liveBadge;
    public final Button tapToEnter;
    public Video mVideo;
    public VideoViewModel mVideoViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    private boolean dirty = true;

    public FwPlaybackVideoStatusBinding(DataBindingComponent bindingComponent, View root) {
        // There are two LiveData slots, ids 0 and 1. Both views are used without null checks, so
        // the layout must contain live_badge and tap_to_enter.
        super(bindingComponent, root, 2);
        liveBadge = root.findViewById(R.id.live_badge);
        tapToEnter = root.findViewById(R.id.tap_to_enter);
        // The listener reads the view model at tap time, so a tap before setLivestreamViewModel
        // does nothing.
        tapToEnter.setOnClickListener(v -> { if (mLivestreamViewModel != null) mLivestreamViewModel.onTapToEnter(v); });
        setRootTag(root);
        invalidateAll();
    }

    public void setVideo(Video video) {
        mVideo = video;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        mVideoViewModel = videoViewModel;
    }

    public void setLivestreamViewModel(LivestreamViewModel livestreamViewModel) {
        mLivestreamViewModel = livestreamViewModel;
        // Both observed LiveData come from this view model, so the next bind registers them again.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id this binding does not handle returns false.
        if (variableId == BR.video) {
            setVideo((Video) variable);
        } else if (variableId == BR.videoViewModel) {
            setVideoViewModel((VideoViewModel) variable);
        } else if (variableId == BR.livestreamViewModel) {
            setLivestreamViewModel((LivestreamViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in either slot marks the binding dirty, and returning true makes the base
            // class schedule the rebind.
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
            // Cleared first, so a change that arrives during the bind is not lost.
            dirty = false;
        }
        LiveData<Boolean> isLive = mLivestreamViewModel != null ? mLivestreamViewModel.isLive() : null;
        updateLiveDataRegistration(0, isLive);
        // A null view model, a null LiveData or any value other than TRUE hides the badge.
        boolean live = isLive != null && Boolean.TRUE.equals(isLive.getValue());
        liveBadge.setVisibility(live ? View.VISIBLE : View.GONE);
        LiveData<Boolean> showTapToEnter = mLivestreamViewModel != null ? mLivestreamViewModel.getShowTapToEnter() : null;
        updateLiveDataRegistration(1, showTapToEnter);
        tapToEnter.setVisibility(showTapToEnter != null && Boolean.TRUE.equals(showTapToEnter.getValue()) ? View.VISIBLE : View.GONE);
    }
}
