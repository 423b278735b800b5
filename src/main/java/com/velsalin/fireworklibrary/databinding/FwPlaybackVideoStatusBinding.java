package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;

/** The binding of fw_playback_video_status (included by the live tools): shows the LIVE badge while the stream is live. */
public class FwPlaybackVideoStatusBinding extends ViewDataBinding {
    public final TextView liveBadge;
    public Video mVideo;
    public VideoViewModel mVideoViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    private boolean dirty = true;

    public FwPlaybackVideoStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        liveBadge = root.findViewById(R.id.live_badge);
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
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        LiveData<Boolean> isLive = mLivestreamViewModel != null ? mLivestreamViewModel.isLive() : null;
        updateLiveDataRegistration(0, isLive);
        boolean live = isLive != null && Boolean.TRUE.equals(isLive.getValue());
        liveBadge.setVisibility(live ? View.VISIBLE : View.GONE);
    }
}
