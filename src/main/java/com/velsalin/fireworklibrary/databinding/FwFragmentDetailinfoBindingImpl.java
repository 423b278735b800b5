/*
 * Keeps the detail-info views in step with a video and a view model. Setters and observable
 * callbacks OR bits into mDirtyFlags under the object lock and request a rebind. executeBindings
 * then snapshots and clears those bits, and each view update runs only when its mask overlaps the
 * snapshot. The share LiveData and the branding ObservableBoolean are registered as local fields 0
 * and 1, so their changes come back through onFieldChange. Clicks on the root, share and cancel
 * views pass through generated callbacks to _internalCallbackOnClick, which reads the current view
 * model at click time.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.models.Video;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FwFragmentDetailinfoBindingImpl extends FwFragmentDetailinfoBinding implements com.velsalin.fireworklibrary.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is reached by id, in slot 5. The other bound views get slots 0 to 4
        // from their binding expressions.
        sViewsWithIds.put(R.id.topViewGuidelineStart, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback carries an id (3 for cancel, 1 for root, 2 for share) that
     * _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FwFragmentDetailinfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FwFragmentDetailinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observables registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on the views mapped from binding expressions once they are captured in
        // fields.
        this.cancelBtn.setTag(null);
        this.logoLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareBtn.setTag(null);
        this.videoCaption.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.velsalin.fireworklibrary.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps every mask tested in executeBindings (0x14, 0x1b, 0x19, 0x1a,
                // 0x10), so a full invalidate recomputes every view.
                mDirtyFlags = 0x10L;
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
        // Local field ids follow the order of registration in executeBindings: 0 is
        // videoViewModel.getShare() and 1 is videoViewModel.getBranding().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibleData((LiveData<Boolean>) variable, variableId);
            case 1 :
                return onChangeViewModelLoadingState((androidx.databinding.ObservableBoolean) variable, variableId);
        }
        return false;
    }
    public final boolean onChangeViewModelVisibleData(LiveData<Boolean> ViewModelVisibleData, int fieldId) {
        // Only a whole-object change (BR._all) dirties the binding. Any other property id returns
        // false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoadingState(androidx.databinding.ObservableBoolean ViewModelLoadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVideo(Video Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Bit 0x4 matches only the caption mask 0x14. For example, calling setVideo alone
            // gives a snapshot of 0x4; 0x4 & 0x1b is 0, so visibility and listeners are left alone
            // and only the caption is rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }
    @Override
    public void setVideoViewModel(VideoViewModel VideoViewModel) {
        this.mVideoViewModel = VideoViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new view model re-registers both observables
            // and recomputes both visibilities, but does not touch the caption.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.videoViewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so changes arriving during the bind
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoVideoCaption = null;
        int videoViewModelBrandingViewVISIBLEViewGONE = 0;
        com.velsalin.fireworklibrary.models.Video video = mVideo;
        int videoViewModelShareViewVISIBLEViewGONE = 0;
        com.velsalin.fireworklibrary.VideoViewModel videoViewModel = mVideoViewModel;
        // 0x14 is video (0x4) or invalidate-all (0x10). A null video leaves the caption null.
        if ((dirtyFlags & 0x14L) != 0) {



                if (video != null) {
                    // read video.videoCaption
                    videoVideoCaption = video.getCaption();
                }
        }
        // 0x1b is the union of the share mask 0x19 and the branding mask 0x1a, so neither
        // observable is read unless one of them is dirty.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // read videoViewModel.getShare()
                    androidx.lifecycle.LiveData<java.lang.Boolean> videoViewModelShare = null;
                    if (videoViewModel != null) {
                        // read videoViewModel.getShare()
                        videoViewModelShare = videoViewModel.getShare();
                    }
                    // Registration runs even when the view model is null. This moves local field 0
                    // to the current LiveData, or clears it, so updates from a replaced view model
                    // stop arriving.
                    updateLiveDataRegistration(0, videoViewModelShare);


                    // read videoViewModel.getShare().getValue()
                    java.lang.Boolean videoViewModelShareGetValue = null;
                    if (videoViewModelShare != null) {
                        // read videoViewModel.getShare().getValue()
                        videoViewModelShareGetValue = videoViewModelShare.getValue();
                    }
                    // safeUnbox turns a null Boolean into false. A missing view model, a missing
                    // LiveData or an unset value therefore all hide the share button (View.GONE).
                    boolean videoViewModelShareIsOn = safeUnbox(videoViewModelShareGetValue);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(videoViewModelShareIsOn) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read videoViewModel.getShare().getValue() ? View.VISIBLE : View.GONE
                    videoViewModelShareViewVISIBLEViewGONE = ((videoViewModelShareIsOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read videoViewModel.getBranding()
                    androidx.databinding.ObservableBoolean videoViewModelBranding = null;
                    if (videoViewModel != null) {
                        // read videoViewModel.getBranding()
                        videoViewModelBranding = videoViewModel.getBranding();
                    }
                    // Registers the branding ObservableBoolean as local field 1, which links it to
                    // onChangeViewModelLoadingState through onFieldChange.
                    updateRegistration(1, videoViewModelBranding);


                    // read videoViewModel.getBranding().get()
                    boolean videoViewModelBrandingIsOn = false;
                    // With no branding observable, the flag stays false and the logo layout gets
                    // View.GONE.
                    if (videoViewModelBranding != null) {
                        // read videoViewModel.getBranding().get()
                        videoViewModelBrandingIsOn = videoViewModelBranding.get();
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(videoViewModelBrandingIsOn) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read videoViewModel.getBranding().get() ? View.VISIBLE : View.GONE
                    videoViewModelBrandingViewVISIBLEViewGONE = ((videoViewModelBrandingIsOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on the full-invalidate bit, which the constructor sets
        // before the first bind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cancelBtn.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback1);
            this.shareBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.logoLayout.setVisibility(videoViewModelBrandingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.shareBtn.setVisibility(videoViewModelShareViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.videoCaption, videoVideoCaption);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // Each case reads mVideoViewModel when the click happens rather than at bind time, so a
        // click does nothing while the view model is null.
        switch(callbackId) {
            case 3: {
                // videoViewModel != null
                boolean videoViewModelJavaLangObjectNull = false;
                // videoViewModel
                com.velsalin.fireworklibrary.VideoViewModel videoViewModel = mVideoViewModel;


                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {



                    videoViewModel.hideDetailView(callbackArg_0);
                }
                break;
            }
            case 1: {
                // videoViewModel != null
                boolean videoViewModelJavaLangObjectNull = false;
                // videoViewModel
                com.velsalin.fireworklibrary.VideoViewModel videoViewModel = mVideoViewModel;


                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {



                    videoViewModel.onViewClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // videoViewModel
                com.velsalin.fireworklibrary.VideoViewModel videoViewModel = mVideoViewModel;
                // videoViewModel != null
                boolean videoViewModelJavaLangObjectNull = false;
                // video
                com.velsalin.fireworklibrary.models.Video video = mVideo;


                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {




                    // mVideo is passed as it is and can be null if no video was set. Only the view
                    // model is null-checked.
                    videoViewModel.onShareClicked(callbackArg_0, video);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoViewModel.share
        flag 1 (0x2L): videoViewModel.branding
        flag 2 (0x4L): video
        flag 3 (0x8L): videoViewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): videoViewModel.share is false
        flag 6 (0x40L): videoViewModel.share is true
        flag 7 (0x80L): videoViewModel.branding is false
        flag 8 (0x100L): videoViewModel.branding is true
    flag mapping end*/
}
