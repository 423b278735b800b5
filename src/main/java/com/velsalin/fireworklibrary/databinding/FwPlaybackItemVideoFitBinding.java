package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoFeedProperties;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.chat.ChatViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.BaseVideoViewFragment;

/**
 * The binding of fw_playback_item_video_fit (and, through its subclass, of fw_playback_item_video_full_bleed): holds the page's video, its index, the feed settings, the fragment and
 * the page's view models, and shows the video's caption and its ad label.
 */
public class FwPlaybackItemVideoFitBinding extends ViewDataBinding {
    public final TextView caption;
    public final TextView sponsoredTag;
    public Video mVideo;
    public Integer mIndex;
    public VideoFeedProperties mFeedProperties;
    public BaseVideoViewFragment<?> mFragment;
    public VideoViewModel mVideoViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    public ChatViewModel mChatViewModel;
    public ProductViewModel mProductViewModel;
    private boolean dirty = true;

    public FwPlaybackItemVideoFitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        caption = root.findViewById(R.id.caption);
        sponsoredTag = root.findViewById(R.id.sponsoredTag);
        setRootTag(root);
        invalidateAll();
    }

    public void setVideo(Video video) {
        mVideo = video;
        rebind();
    }

    public void setIndex(Integer index) {
        mIndex = index;
    }

    public void setFeedProperties(VideoFeedProperties feedProperties) {
        mFeedProperties = feedProperties;
        rebind();
    }

    public void setFragment(BaseVideoViewFragment<?> fragment) {
        mFragment = fragment;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        mVideoViewModel = videoViewModel;
    }

    public void setLivestreamViewModel(LivestreamViewModel livestreamViewModel) {
        mLivestreamViewModel = livestreamViewModel;
    }

    public void setChatViewModel(ChatViewModel chatViewModel) {
        mChatViewModel = chatViewModel;
    }

    public void setProductViewModel(ProductViewModel productViewModel) {
        mProductViewModel = productViewModel;
    }

    private void rebind() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.video) {
            setVideo((Video) variable);
        } else if (variableId == BR.index) {
            setIndex((Integer) variable);
        } else if (variableId == BR.videoViewModel) {
            setVideoViewModel((VideoViewModel) variable);
        } else if (variableId == BR.livestreamViewModel) {
            setLivestreamViewModel((LivestreamViewModel) variable);
        } else if (variableId == BR.chatViewModel) {
            setChatViewModel((ChatViewModel) variable);
        } else if (variableId == BR.productViewModel) {
            setProductViewModel((ProductViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        rebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    /** The caption shows the video's; the ad label shows for an ad while the feed settings label ads. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        Video video = mVideo;
        if (caption != null) {
            caption.setText(video != null ? video.getCaption() : null);
        }
        if (sponsoredTag != null) {
            boolean ad = video != null && "ad".equals(video.getContentType())
                    && mFeedProperties != null && mFeedProperties.isAdLabelEnabled();
            sponsoredTag.setVisibility(ad ? View.VISIBLE : View.GONE);
        }
    }
}
