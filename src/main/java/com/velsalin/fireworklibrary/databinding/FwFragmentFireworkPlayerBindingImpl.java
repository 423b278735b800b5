/*
 * Binds the player fragment layout. It shows or hides the tooltip layout from the view model's
 * tooltip LiveData and forwards clicks on the previous and next buttons to the event handler.
 * Setters and the LiveData observer OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits and updates only the views whose mask overlaps the snapshot.
 * Clicks reach _internalCallbackOnClick through generated callbacks carrying ids 1 and 2.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.PlaybackViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment;
import com.velsalin.fireworklibrary.views.FireworkViewPagerContainer;

public class FwFragmentFireworkPlayerBindingImpl extends FwFragmentFireworkPlayerBinding implements com.velsalin.fireworklibrary.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only views that no binding expression references are reached by id, in slots 4 to 8. The
        // root and the three expression-bound views use slots 0 to 3.
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.prevIco, 6);
        sViewsWithIds.put(R.id.nextIco, 7);
        sViewsWithIds.put(R.id.error_view, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback15;

    public FwFragmentFireworkPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover the root, the three expression-bound views and the five id-tagged ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FwFragmentFireworkPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (FireworkViewPagerContainer) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.tooltipLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 overlaps both the tooltip mask 0xb and the listener mask 0x8, so a full
                // invalidate refreshes everything.
                mDirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackViewModelData((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, variableId);
        }
        return false;
    }
    public final boolean onChangePlaybackViewModelData(androidx.lifecycle.LiveData<java.lang.Boolean> PlaybackViewModelData, int fieldId) {
        // Only a whole-object change (BR._all) marks the tooltip bit. Other property ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the two declared variables are accepted. An unknown id returns false.
        if (BR.playbackViewModel == variableId) {
            setPlaybackViewModel((PlaybackViewModel) variable);
        } else if (BR.eventHandler == variableId) {
            setEventHandler((FireworkPlayerFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPlaybackViewModel(PlaybackViewModel PlaybackViewModel) {
        this.mPlaybackViewModel = PlaybackViewModel;
        synchronized(this) {
            // 0x2 is part of mask 0xb, so a new view model re-registers the tooltip LiveData and
            // recomputes visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playbackViewModel);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(FireworkPlayerFragment EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // 0x4 matches no mask in executeBindings. Setting only the handler therefore changes
            // no view, and clicks still see it because the callbacks read mEventHandler when they
            // fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock makes bits set during the bind count toward the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int playbackViewModelDataInflateTooltipViewVISIBLEViewGONE = 0;
        com.velsalin.fireworklibrary.PlaybackViewModel playbackViewModel = mPlaybackViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> playbackViewModelData = null;
        // 0xb is the tooltip LiveData (0x1), the view model (0x2) or invalidate-all (0x8).
        if ((dirtyFlags & 0xbL) != 0) {


                if (playbackViewModel != null) {
                    // read playbackViewModel.getData()
                    playbackViewModelData = playbackViewModel.getDisplayToolTip();
                }
                // Registering as local field 0 links LiveData changes to
                // onChangePlaybackViewModelData. Registering null when there is no view model
                // drops the previous observer.
                updateLiveDataRegistration(0, playbackViewModelData);


                // read playbackViewModel.getData().getValue()
                java.lang.Boolean playbackViewModelDataGetValue = null;
                if (playbackViewModelData != null) {
                    // read playbackViewModel.getData().getValue()
                    playbackViewModelDataGetValue = playbackViewModelData.getValue();
                }


                // read playbackViewModel.getData().getValue().booleanValue()
                boolean playbackViewModelDataGetValueBooleanValue = safeUnbox(playbackViewModelDataGetValue);
                if((dirtyFlags & 0xbL) != 0) {
                    if(playbackViewModelDataGetValueBooleanValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read playbackViewModel.getData().getValue().booleanValue() ? View.VISIBLE : View.GONE
                playbackViewModelDataInflateTooltipViewVISIBLEViewGONE = ((playbackViewModelDataGetValueBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full invalidate. The constructor triggers one before
        // the first bind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.nextButton.setOnClickListener(mCallback16);
            this.previousButton.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.tooltipLayout.setVisibility(playbackViewModelDataInflateTooltipViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // Both ids call the same onNavigationClick with the clicked view, so the handler must tell
        // previous from next by the view it receives. A null handler makes the click a no-op.
        switch(callbackId) {
            case 2: {
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = false;
                // eventHandler
                com.velsalin.fireworklibrary.views.FireworkPlayerFragment eventHandler = mEventHandler;


                eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {




                    eventHandler.onNavigationClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // eventHandler != null
                boolean eventHandlerJavaLangObjectNull = false;
                // eventHandler
                com.velsalin.fireworklibrary.views.FireworkPlayerFragment eventHandler = mEventHandler;


                eventHandlerJavaLangObjectNull = (eventHandler) != (null);
                if (eventHandlerJavaLangObjectNull) {




                    eventHandler.onNavigationClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playbackViewModel.data
        flag 1 (0x2L): playbackViewModel
        flag 2 (0x4L): eventHandler
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): playbackViewModel.data.getValue() is false
        flag 5 (0x20L): playbackViewModel.data.getValue() is true
    flag mapping end*/
}
