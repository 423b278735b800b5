/*
 * Declares the live tools layout's views and variables and routes variable ids to five abstract
 * setters, so the parent page binding can pass its video and view models either by id or directly.
 * A concrete subclass finds the views, passes them to the constructor and implements the setters.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.chat.ChatViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.EmojiEditText;

/** The binding of fw_playback_video_tools: a live page's chat input and post button, status row and action buttons. */
public abstract class FwPlaybackVideoToolsBinding extends ViewDataBinding {
    public final EmojiEditText chatInput;
    public final Button chatPost;
    public final FwLiveActionButtonsBinding liveActionButtons;
    public final FwPlaybackVideoStatusBinding videoStatus;
    public final LinearLayout videoTools;
    public Video mVideo;
    public ProductViewModel mProductViewModel;
    public ChatViewModel mChatViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    public VideoViewModel mVideoViewModel;

    public FwPlaybackVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmojiEditText chatInput
        , Button chatPost
        , FwLiveActionButtonsBinding liveActionButtons
        , FwPlaybackVideoStatusBinding videoStatus
        , LinearLayout videoTools
    ) {
        // _localFieldCount is the number of observable slots the concrete subclass registers; the
        // views arrive already found.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatInput = chatInput;
        this.chatPost = chatPost;
        this.liveActionButtons = liveActionButtons;
        this.videoStatus = videoStatus;
        this.videoTools = videoTools;
    }

    /**
     * The subclass decides what each setter stores and whether it requests a rebind.
     */
    public abstract void setVideo(Video video);

    public abstract void setProductViewModel(ProductViewModel productViewModel);

    public abstract void setChatViewModel(ChatViewModel chatViewModel);

    public abstract void setLivestreamViewModel(LivestreamViewModel livestreamViewModel);

    public abstract void setVideoViewModel(VideoViewModel videoViewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id to the abstract setters. A value of the wrong type fails at
        // the cast, and an unknown id returns false.
        if (variableId == BR.video) {
            setVideo((Video) variable);
        } else if (variableId == BR.productViewModel) {
            setProductViewModel((ProductViewModel) variable);
        } else if (variableId == BR.chatViewModel) {
            setChatViewModel((ChatViewModel) variable);
        } else if (variableId == BR.livestreamViewModel) {
            setLivestreamViewModel((LivestreamViewModel) variable);
        } else if (variableId == BR.videoViewModel) {
            setVideoViewModel((VideoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
