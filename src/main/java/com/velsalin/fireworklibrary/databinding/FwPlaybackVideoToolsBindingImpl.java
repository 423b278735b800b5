/*
 * Binds a playback tools layout to five objects and several LiveData values. The layout holds a
 * chat input, a post button, an inner container, and two included sub-layouts for video status and
 * live action buttons. Setters and LiveData change callbacks each set one bit in a shared dirty
 * mask and request a rebind. executeBindings takes and clears that mask under the object's lock,
 * reads only the sources whose bits are set, derives visibilities, and writes just the affected
 * views. Bit 0x2000 means everything; the included bindings get the same video and view models and
 * are flushed at the end of each pass.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.chat.ChatViewModel;
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel;
import com.velsalin.fireworklibrary.models.LiveStreamStatus;
import com.velsalin.fireworklibrary.models.Video;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements the OnClickListener.Listener interface so clicks on the post button come back through
 * _internalCallbackOnClick.
 */
public class FwPlaybackVideoToolsBindingImpl extends FwPlaybackVideoToolsBinding implements com.velsalin.fireworklibrary.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots, as the constructor's casts show: 0 is the root container, 1 the inner
        // LinearLayout, 2 the chat input, 3 the post button, and 4 and 5 the two layouts included
        // under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[] {"fw_playback_video_status", "fw_live_action_buttons"},
            new int[] {4, 5},
            new int[] {R.layout.fw_playback_video_status, R.layout.fw_live_action_buttons});
        // With no id-only views, every bound view is found through the binding tags that
        // mapBindings walks.
        sViewsWithIds = null;
    }
    /**
     * The inner container from slot 1; executeBindings shows it only while live and the user is
     * active.
     */
    private final android.widget.LinearLayout mboundView1;
    /**
     * The single click callback for the post button, created once in the constructor and attached
     * only on a full rebind.
     */
    private final android.view.View.OnClickListener mCallback12;

    public FwPlaybackVideoToolsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree and fills a six-element array in the slot order
        // declared above, which the second constructor then casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FwPlaybackVideoToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the parent is the number of observable local field ids, matching cases 0
        // to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (com.velsalin.fireworklibrary.views.EmojiEditText) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.velsalin.fireworklibrary.databinding.FwLiveActionButtonsBinding) bindings[5]
            , (com.velsalin.fireworklibrary.databinding.FwPlaybackVideoStatusBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clearing the tags removes the markers used only to locate views, once the views have
        // been captured.
        this.chatInput.setTag(null);
        this.chatPost.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.videoTools.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back as sourceId on click; since this is the only callback,
        // _internalCallbackOnClick ignores it.
        mCallback12 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing discards individual bits; 0x2000 alone is enough
                // because every mask tested in executeBindings contains it.
                mDirtyFlags = 0x2000L;
        }
        // The included layouts are invalidated too, so the whole tree is redrawn on the next pass.
        videoStatus.invalidateAll();
        liveActionButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or either included binding still has dirty state;
        // mDirtyFlags is read under the same lock used everywhere else.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoStatus.hasPendingBindings()) {
            return true;
        }
        if (liveActionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setVideo(Video Video) {
        // Each setter owns one bit: 0x100 video, 0x200 product view model, 0x400 chat view model,
        // 0x800 livestream view model, 0x1000 video view model. The field is written before the
        // bit is set, so a pass that sees the bit also reads the new value.
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }
    @Override
    public void setProductViewModel(ProductViewModel ProductViewModel) {
        this.mProductViewModel = ProductViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.productViewModel);
        super.requestRebind();
    }
    @Override
    public void setChatViewModel(ChatViewModel ChatViewModel) {
        this.mChatViewModel = ChatViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.chatViewModel);
        super.requestRebind();
    }
    @Override
    public void setLivestreamViewModel(LivestreamViewModel LivestreamViewModel) {
        this.mLivestreamViewModel = LivestreamViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.livestreamViewModel);
        super.requestRebind();
    }
    @Override
    public void setVideoViewModel(VideoViewModel VideoViewModel) {
        this.mVideoViewModel = VideoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.videoViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included bindings observe their own LiveData; data
        // binding does not deliver LiveData updates to a binding that has no lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        videoStatus.setLifecycleOwner(lifecycleOwner);
        liveActionButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n maps to dirty bit 1<<n. For example, 3 (current livestream status) sets
        // 0x8 and 7 (isLive) sets 0x80. Ids 1 to 5 and 7 match the slots passed to
        // updateLiveDataRegistration in executeBindings; 0 and 6 are the two included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveActionButtons((com.velsalin.fireworklibrary.databinding.FwLiveActionButtonsBinding) object, fieldId);
            case 1 :
                return onChangeChatViewModelMessage((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeLivestreamViewModelIsRecording((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeLivestreamViewModelCurrentLivestreamStatus((LiveData<LiveStreamStatus>) object, fieldId);
            case 4 :
                return onChangeChatViewModelLabel((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeChatViewModelFocus((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeVideoStatus((com.velsalin.fireworklibrary.databinding.FwPlaybackVideoStatusBinding) object, fieldId);
            case 7 :
                return onChangeLivestreamViewModelIsLive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveActionButtons(com.velsalin.fireworklibrary.databinding.FwLiveActionButtonsBinding LiveActionButtons, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Any other field id leaves the flags
        // unchanged and returns false; the seven handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeChatViewModelMessage(MutableLiveData<String> ChatViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLivestreamViewModelIsRecording(LiveData<Boolean> LivestreamViewModelIsRecording, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLivestreamViewModelCurrentLivestreamStatus(LiveData<LiveStreamStatus> LivestreamViewModelCurrentLivestreamStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeChatViewModelLabel(LiveData<String> ChatViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeChatViewModelFocus(LiveData<Boolean> ChatViewModelFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVideoStatus(com.velsalin.fireworklibrary.databinding.FwPlaybackVideoStatusBinding VideoStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLivestreamViewModelIsLive(LiveData<Boolean> LivestreamViewModelIsLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means changes arriving during this
            // pass set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every branch of this pass uses the same objects
        // even if a setter runs meanwhile.
        com.velsalin.fireworklibrary.models.Video video = mVideo;
        com.velsalin.fireworklibrary.ProductViewModel productViewModel = mProductViewModel;
        com.velsalin.fireworklibrary.chat.ChatViewModel chatViewModel = mChatViewModel;
        com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel livestreamViewModel = mLivestreamViewModel;
        com.velsalin.fireworklibrary.VideoViewModel videoViewModel = mVideoViewModel;
        java.lang.String chatViewModelMessageValue = null;
        boolean chatViewModelMessageNotEmpty = false;
        java.lang.String chatInputHint = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> chatViewModelFocus = null;
        java.lang.Boolean chatViewModelFocusValue = null;
        boolean chatViewModelFocused = false;
        int liveActionButtonsVisibility = 0;
        boolean livestreamViewModelIsLiveValue = false;
        boolean livestreamViewModelIsRecordingValue = false;
        boolean livestreamViewModelStatusIsReplay = false;
        int mboundView1Visibility = 0;
        int videoToolsVisibility = 0;
        int chatPostVisibility = 0;

        // 0x2432 is the union of the three chat masks below: message 0x2, label 0x10 and focus
        // 0x20, plus the chat view model 0x400 and full rebind 0x2000. Each inner test recomputes
        // only its own part.
        if ((dirtyFlags & 0x2432L) != 0) {
            if ((dirtyFlags & 0x2402L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> chatViewModelMessage = null;
                if (chatViewModel != null) {
                    // read chatViewModel.message
                    chatViewModelMessage = chatViewModel.getChatText();
                }
                // Registering under slot 1 replaces whatever message LiveData was observed before.
                // A null argument drops the observer, so swapping or clearing the chat view model
                // stops updates from the old one.
                updateLiveDataRegistration(1, chatViewModelMessage);

                if (chatViewModelMessage != null) {
                    // read chatViewModel.message.getValue()
                    chatViewModelMessageValue = chatViewModelMessage.getValue();
                }

                // Example: a message of "hi" has length 2, so the post button becomes enabled; a
                // null or empty message gives 0 and disables it.
                chatViewModelMessageNotEmpty = (chatViewModelMessageValue != null ? chatViewModelMessageValue.length() : 0) > 0;
                dirtyFlags |= chatViewModelMessageNotEmpty ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x2410L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> chatViewModelLabel = null;
                if (chatViewModel != null) {
                    // read chatViewModel.label
                    chatViewModelLabel = chatViewModel.getUsername();
                }
                updateLiveDataRegistration(4, chatViewModelLabel);

                java.lang.String chatViewModelLabelValue = chatViewModelLabel != null ? chatViewModelLabel.getValue() : null;
                // The label value, possibly null, is formatted into the fw_chat_input_hint string
                // resource whenever the label or the chat view model changes.
                chatInputHint = chatInput.getResources().getString(R.string.fw_chat_input_hint, chatViewModelLabelValue);
            }
            if ((dirtyFlags & 0x2420L) != 0) {
                if (chatViewModel != null) {
                    // read chatViewModel.focus
                    chatViewModelFocus = chatViewModel.getFocusEditText();
                }
                updateLiveDataRegistration(5, chatViewModelFocus);

                if (chatViewModelFocus != null) {
                    // read chatViewModel.focus.getValue()
                    chatViewModelFocusValue = chatViewModelFocus.getValue();
                }

                // safeUnbox turns a null focus value into false, so with no chat view model or no
                // focus value the action buttons stay visible.
                chatViewModelFocused = ViewDataBinding.safeUnbox(chatViewModelFocusValue);
                dirtyFlags |= !chatViewModelFocused ? 0x800000L : 0x400000L;
                // the action buttons are hidden while the chat input has focus
                liveActionButtonsVisibility = !chatViewModelFocused ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // 0x2cac covers isLive 0x80, recording 0x4, status 0x8, focus 0x20, the livestream view
        // model 0x800 and full rebind. isLive is read first because both the recording and the
        // replay derivations depend on it.
        if ((dirtyFlags & 0x2cacL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> livestreamViewModelIsLive = null;
            if (livestreamViewModel != null) {
                // read livestreamViewModel.isLive
                livestreamViewModelIsLive = livestreamViewModel.isLive();
            }
            updateLiveDataRegistration(7, livestreamViewModelIsLive);

            livestreamViewModelIsLiveValue = ViewDataBinding.safeUnbox(livestreamViewModelIsLive != null ? livestreamViewModelIsLive.getValue() : null);
            // Bit 0x2000000 is set only when live, and it gates reading the recording LiveData
            // below.
            if ((dirtyFlags & 0x2ca4L) != 0) {
                dirtyFlags |= livestreamViewModelIsLiveValue ? 0x2000000L : 0x1000000L;
            }
            // Bit 0x10000000 is set only when not live, and it gates reading the livestream status
            // below.
            if ((dirtyFlags & 0x2888L) != 0) {
                dirtyFlags |= livestreamViewModelIsLiveValue ? 0x20000000L : 0x10000000L;
            }
        }
        // Example: live is true and the livestream view model changed, so getUserActive is
        // observed under slot 2. When not live, this block is skipped, slot 2 keeps its previous
        // registration, and recording stays false.
        if ((dirtyFlags & 0x2000000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> livestreamViewModelIsRecording = null;
            if (livestreamViewModel != null) {
                // read livestreamViewModel.isRecording
                livestreamViewModelIsRecording = livestreamViewModel.getUserActive();
            }
            updateLiveDataRegistration(2, livestreamViewModelIsRecording);

            livestreamViewModelIsRecordingValue = ViewDataBinding.safeUnbox(livestreamViewModelIsRecording != null ? livestreamViewModelIsRecording.getValue() : null);
        }
        if ((dirtyFlags & 0x10000000L) != 0) {
            androidx.lifecycle.LiveData<com.velsalin.fireworklibrary.models.LiveStreamStatus> livestreamViewModelCurrentLivestreamStatus = null;
            if (livestreamViewModel != null) {
                // read livestreamViewModel.currentLivestreamStatus
                livestreamViewModelCurrentLivestreamStatus = livestreamViewModel.getCurrentLivestreamStatus();
            }
            updateLiveDataRegistration(3, livestreamViewModelCurrentLivestreamStatus);

            com.velsalin.fireworklibrary.models.LiveStreamStatus livestreamViewModelCurrentLivestreamStatusValue = null;
            if (livestreamViewModelCurrentLivestreamStatus != null) {
                // read livestreamViewModel.currentLivestreamStatus.getValue()
                livestreamViewModelCurrentLivestreamStatusValue = livestreamViewModelCurrentLivestreamStatus.getValue();
            }

            java.lang.String livestreamViewModelCurrentLivestreamStatusName = livestreamViewModelCurrentLivestreamStatusValue != null ? livestreamViewModelCurrentLivestreamStatusValue.getStatus() : null;
            if (livestreamViewModelCurrentLivestreamStatusName != null) {
                // The comparison ignores case, so "replay" also counts; a null status or null
                // status name counts as not replay.
                livestreamViewModelStatusIsReplay = livestreamViewModelCurrentLivestreamStatusName.equalsIgnoreCase("REPLAY");
            } else {
                livestreamViewModelStatusIsReplay = false;
            }
        }
        if ((dirtyFlags & 0x2ca4L) != 0) {
            // recording only counts while live
            if (!livestreamViewModelIsLiveValue) {
                livestreamViewModelIsRecordingValue = false;
            }
            if ((dirtyFlags & 0x2884L) != 0) {
                dirtyFlags |= livestreamViewModelIsRecordingValue ? 0x20000L : 0x10000L;
            }
            dirtyFlags |= livestreamViewModelIsRecordingValue ? 0x8000000L : 0x4000000L;
            // Inside this block, the 0x2884 test only decides whether the value is applied later;
            // the container is hidden whenever recording is false. Example: live with the user
            // active gives VISIBLE; live but inactive, or not live at all, gives GONE.
            mboundView1Visibility = (dirtyFlags & 0x2884L) != 0 && !livestreamViewModelIsRecordingValue ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            // False here is harmless, since nothing that depends on recording is written when none
            // of its inputs are dirty.
            livestreamViewModelIsRecordingValue = false;
        }
        if ((dirtyFlags & 0x2888L) != 0) {
            // the tools are shown while live or in replay
            if (livestreamViewModelIsLiveValue) {
                // Example: not live with status "REPLAY" gives VISIBLE, and not live with any
                // other status or none gives GONE. Live gives VISIBLE whatever the status, which
                // was never read.
                livestreamViewModelStatusIsReplay = true;
            }
            dirtyFlags |= livestreamViewModelStatusIsReplay ? 0x200000L : 0x100000L;
            videoToolsVisibility = livestreamViewModelStatusIsReplay ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x8000000 is set only when recording, so focus is read again here to decide the post
        // button, re-registering slot 5. A null focus LiveData yields false.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (chatViewModel != null) {
                // read chatViewModel.focus
                chatViewModelFocus = chatViewModel.getFocusEditText();
            }
            updateLiveDataRegistration(5, chatViewModelFocus);
            chatViewModelFocused = ViewDataBinding.safeUnbox(chatViewModelFocus != null ? chatViewModelFocus.getValue() : chatViewModelFocusValue);
        }
        // The post button shows only when live, the user is active and the chat input has focus;
        // if any of these is false it is GONE.
        if ((dirtyFlags & 0x2ca4L) != 0) {
            if (!livestreamViewModelIsRecordingValue) {
                chatViewModelFocused = false;
            }
            dirtyFlags |= chatViewModelFocused ? 0x8000L : 0x4000L;
            chatPostVisibility = chatViewModelFocused ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x2410L) != 0) {
            // The hint is rewritten only when the label or the chat view model changed.
            this.chatInput.setHint(chatInputHint);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            // The adapter skips the write when the new text matches the current text, so an
            // unchanged message does not reset the cursor in the input.
            TextViewBindingAdapter.setText(this.chatInput, chatViewModelMessageValue);
            this.chatPost.setEnabled(chatViewModelMessageNotEmpty);
        }
        if ((dirtyFlags & 0x2ca4L) != 0) {
            this.chatPost.setVisibility(chatPostVisibility);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Attached only on a full rebind, because mCallback12 never changes after
            // construction.
            this.chatPost.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x2420L) != 0) {
            this.liveActionButtons.getRoot().setVisibility(liveActionButtonsVisibility);
        }
        // The video and view models flow into the included bindings, which apply them in
        // executeBindingsOn below; the product view model goes only to the action buttons.
        if ((dirtyFlags & 0x2100L) != 0) {

                this.liveActionButtons.setVideo(video);
            this.videoStatus.setVideo(video);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

                this.liveActionButtons.setVideoViewModel(videoViewModel);
            this.videoStatus.setVideoViewModel(videoViewModel);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

                this.liveActionButtons.setLivestreamViewModel(livestreamViewModel);
            this.videoStatus.setLivestreamViewModel(livestreamViewModel);
        }
        if ((dirtyFlags & 0x2200L) != 0) {

                this.liveActionButtons.setProductViewModel(productViewModel);
        }
        if ((dirtyFlags & 0x2884L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
        }
        if ((dirtyFlags & 0x2888L) != 0) {
            this.videoTools.setVisibility(videoToolsVisibility);
        }
        // Flushing the included bindings here applies the values handed to them in this same pass,
        // instead of waiting for their own scheduled rebind.
        executeBindingsOn(videoStatus);
        executeBindingsOn(liveActionButtons);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current chat view model at click time. If none is set the click does nothing;
        // otherwise sendChatText receives the clicked post button.
        com.velsalin.fireworklibrary.chat.ChatViewModel chatViewModel = mChatViewModel;
        boolean chatViewModelJavaLangObjectNull = false;

        chatViewModelJavaLangObjectNull = (chatViewModel) != (null);
        if (chatViewModelJavaLangObjectNull) {
            chatViewModel.sendChatText(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
