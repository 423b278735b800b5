/*
 * Binds one player page. The setters store the page's video, feed settings and view models,
 * forward them to the included tools, detail and product bindings, and mark the binding dirty when
 * executeBindings reads what changed. executeBindings sets the caption and ad label directly and
 * observes four LiveData slots: the detail view, the emoji panel, the chat name and the name
 * dialog. A change in any slot comes back through onFieldChange as a full rebind. The click
 * listeners set in the constructor read the fields when clicked, so a click before the matching
 * setter does nothing; the included bindings are bound at the end of the same pass and get their
 * lifecycle owner from setLifecycleOwner.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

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
 * the page's view models, and shows the video's caption and its ad label. It hands the page's clicks to the fragment and
 * the video view model, shows the detail view (the more button's), a live page's emoji panel, chat name and chat name
 * dialog as the view models say, and passes its variables
 * on to the included live tools, detail view and product card.
 */
public class FwPlaybackItemVideoFitBinding extends ViewDataBinding {
    public final TextView caption;
    public final TextView sponsoredTag;
    /**
     * These three child bindings are null when the layout lacks the matching view, so every use
     * below checks for null first.
     */
    public final FwPlaybackVideoToolsBinding videoTools;
    public final FwFragmentDetailinfoBinding detailInfo;
    public final FwFragmentProductBinding productCard;
    /**
     * Found by id and nullable in the same way; only executeBindings reads them.
     */
    private final View emojiPanel;
    private final TextView username;
    private final View nameDialog;
    private final TextView nameDialogText;
    public Video mVideo;
    public Integer mIndex;
    public VideoFeedProperties mFeedProperties;
    public BaseVideoViewFragment<?> mFragment;
    public VideoViewModel mVideoViewModel;
    public LivestreamViewModel mLivestreamViewModel;
    public ChatViewModel mChatViewModel;
    public ProductViewModel mProductViewModel;
    /**
     * Set by each change and cleared at the start of executeBindings. hasPendingBindings reports
     * it, and every access holds this binding's lock.
     */
    private boolean dirty = true;

    public FwPlaybackItemVideoFitBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the count of LiveData slots, ids 0 to 3, that executeBindings registers.
        super(bindingComponent, root, 4);
        caption = root.findViewById(R.id.caption);
        sponsoredTag = root.findViewById(R.id.sponsoredTag);
        View tools = root.findViewById(R.id.video_tools);
        // DataBindingUtil.bind builds the included layout's own binding on the existing view
        // instead of inflating a new one.
        videoTools = tools != null ? DataBindingUtil.bind(tools, bindingComponent) : null;
        View details = root.findViewById(R.id.detailInfoLayout);
        detailInfo = details != null ? DataBindingUtil.bind(details, bindingComponent) : null;
        View card = root.findViewById(R.id.product_image_container_view);
        productCard = card != null ? DataBindingUtil.bind(card, bindingComponent) : null;
        emojiPanel = root.findViewById(R.id.video_chat_emoji);
        username = root.findViewById(R.id.username);
        nameDialog = root.findViewById(R.id.edit_name_dialog);
        nameDialogText = root.findViewById(R.id.edit_name_dialog_edit_text);
        // Each listener is set once and checks the current field when clicked, so replacing a view
        // model later needs no new listener.
        onClick(root, R.id.username, v -> { if (mChatViewModel != null) mChatViewModel.setShowEditUsernameDialog(true); });
        onClick(root, R.id.edit_name_dialog_save, v -> { if (mChatViewModel != null) mChatViewModel.updateUsername(v); });
        onClick(root, R.id.edit_name_dialog_cancel, v -> { if (mChatViewModel != null) mChatViewModel.setShowEditUsernameDialog(false); });
        onClick(root, R.id.back_button, v -> { if (mFragment != null) mFragment.onBackClick(v); });
        onClick(root, R.id.extend_to_player, v -> { if (mFragment != null) mFragment.onExtendToPlayerClick(v); });
        onClick(root, R.id.volume, v -> { if (mFragment != null) mFragment.onVolumeClick(v); });
        onClick(root, R.id.playPauseBtn, v -> { if (mVideoViewModel != null) mVideoViewModel.onPlayPauseClicked(v); });
        // The play toggle and the share button also need the page's video, and do nothing until
        // setVideo has supplied one.
        onClick(root, R.id.video_pause, v -> {
            if (mVideoViewModel != null && mVideo != null) mVideoViewModel.onVideoPlayPauseToggled(v, mVideo);
        });
        onClick(root, R.id.share, v -> {
            if (mVideoViewModel != null && mVideo != null) mVideoViewModel.postShareEvent(v, mVideo);
        });
        onClick(root, R.id.moreMenu, v -> { if (mVideoViewModel != null) mVideoViewModel.showDetailView(v); });
        onClick(root, R.id.cta, v -> { if (mVideoViewModel != null) mVideoViewModel.onCtaClicked(v); });
        // setRootTag lets DataBindingUtil find this binding from the root view; invalidateAll then
        // asks for the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A view missing from the layout is skipped, so a layout without one of these ids still
     * builds.
     */
    private static void onClick(View root, int id, View.OnClickListener listener) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVideo(Video video) {
        mVideo = video;
        if (videoTools != null) videoTools.setVideo(video);
        if (detailInfo != null) detailInfo.setVideo(video);
        // The caption and ad label read the video, so a new video needs a rebind. The children
        // receive it before that rebind so their own bindings see it.
        rebind();
    }

    public void setIndex(Integer index) {
        // Stored only: executeBindings does not read the index, so no rebind is requested.
        mIndex = index;
    }

    public void setFeedProperties(VideoFeedProperties feedProperties) {
        mFeedProperties = feedProperties;
        // The ad label depends on the feed settings' isAdLabelEnabled, so a change here needs a
        // rebind.
        rebind();
    }

    public void setFragment(BaseVideoViewFragment<?> fragment) {
        // No rebind: only the click listeners read the fragment, and they read it at click time.
        mFragment = fragment;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        mVideoViewModel = videoViewModel;
        if (videoTools != null) videoTools.setVideoViewModel(videoViewModel);
        if (detailInfo != null) detailInfo.setVideoViewModel(videoViewModel);
        // The detail view's LiveData comes from this view model, so slot 0 must be registered
        // again on the next bind.
        rebind();
    }

    public void setLivestreamViewModel(LivestreamViewModel livestreamViewModel) {
        mLivestreamViewModel = livestreamViewModel;
        // Only forwarded to the tools; nothing in this binding reads it, so no rebind is
        // requested.
        if (videoTools != null) videoTools.setLivestreamViewModel(livestreamViewModel);
    }

    public void setChatViewModel(ChatViewModel chatViewModel) {
        mChatViewModel = chatViewModel;
        if (videoTools != null) videoTools.setChatViewModel(chatViewModel);
        // Slots 1 to 3 all come from the chat view model and are registered again on the next
        // bind.
        rebind();
    }

    public void setProductViewModel(ProductViewModel productViewModel) {
        mProductViewModel = productViewModel;
        if (videoTools != null) videoTools.setProductViewModel(productViewModel);
        // Forwarded to the tools and the product card only; this binding never reads it itself.
        if (productCard != null) productCard.setProductViewModel(productViewModel);
    }

    private void rebind() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use;
        // requestRebind then schedules executeBindings.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps variable ids to the setters above. No id here sets the feed settings or the
        // fragment, so only setFeedProperties and setFragment set those, and an unknown id returns
        // false.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, because LiveData registrations observe only once a
        // lifecycle owner is set.
        if (videoTools != null) videoTools.setLifecycleOwner(lifecycleOwner);
        if (detailInfo != null) detailInfo.setLifecycleOwner(lifecycleOwner);
        if (productCard != null) productCard.setLifecycleOwner(lifecycleOwner);
    }

    /** The detail view's, the emoji panel's or the chat name dialog's visibility, or the chat name, changed. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Which of the four slots changed is ignored: any change reruns the whole of
        // executeBindings, and returning true makes the base class request that rebind.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Routed through rebind so that setting the flag and requesting the rebind stay together.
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
            // Cleared before anything is read, so a LiveData change that arrives during the bind
            // sets the flag again instead of being lost.
            dirty = false;
        }
        // Read once into a local so that the caption and the ad label use the same video.
        Video video = mVideo;
        if (caption != null) {
            caption.setText(video != null ? video.getCaption() : null);
        }
        if (sponsoredTag != null) {
            // For example, contentType "ad" with the ad label enabled shows the tag. "Ad", or null
            // feed settings, hides it, since equals is case-sensitive.
            boolean ad = video != null && "ad".equals(video.getContentType())
                    && mFeedProperties != null && mFeedProperties.isAdLabelEnabled();
            sponsoredTag.setVisibility(ad ? View.VISIBLE : View.GONE);
        }
        LiveData<Boolean> detailVisible = mVideoViewModel != null ? mVideoViewModel.getDetailViewVisible() : null;
        // Registering null drops the previous slot 0 observer, so a removed view model stops
        // driving the detail view.
        updateLiveDataRegistration(0, detailVisible);
        if (detailInfo != null) {
            // A null LiveData, a null value and false all hide the view; only Boolean TRUE shows
            // it.
            boolean shown = detailVisible != null && Boolean.TRUE.equals(detailVisible.getValue());
            detailInfo.getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        LiveData<Boolean> showEmoji = mChatViewModel != null ? mChatViewModel.getShowEmoji() : null;
        updateLiveDataRegistration(1, showEmoji);
        if (emojiPanel != null) {
            emojiPanel.setVisibility(showEmoji != null && Boolean.TRUE.equals(showEmoji.getValue()) ? View.VISIBLE : View.GONE);
        }
        LiveData<String> name = mChatViewModel != null ? mChatViewModel.getUsername() : null;
        updateLiveDataRegistration(2, name);
        if (username != null) {
            username.setText(name != null ? name.getValue() : null);
        }
        LiveData<Boolean> nameDialogShown = mChatViewModel != null ? mChatViewModel.getShowEditUsernameDialog() : null;
        updateLiveDataRegistration(3, nameDialogShown);
        if (nameDialog != null) {
            boolean shown = nameDialogShown != null && Boolean.TRUE.equals(nameDialogShown.getValue());
            // The text is seeded only as the dialog goes from hidden to shown, so a rebind while
            // it is open, such as a chat name change, leaves the typed text alone. Shown being
            // true means mChatViewModel is non-null here.
            if (shown && nameDialog.getVisibility() != View.VISIBLE && nameDialogText != null) {
                // the dialog opens on the name the view model seeded it with
                nameDialogText.setText(mChatViewModel.getDialogUsernameText().getValue());
            }
            nameDialog.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        // The child bindings run their pending bindings inside this pass, after the detail view's
        // visibility has been set.
        if (videoTools != null) executeBindingsOn(videoTools);
        if (detailInfo != null) executeBindingsOn(detailInfo);
        if (productCard != null) executeBindingsOn(productCard);
    }
}
