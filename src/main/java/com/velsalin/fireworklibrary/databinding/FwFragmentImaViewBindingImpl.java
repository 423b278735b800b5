/*
 * Binds the IMA view fragment layout by mapping its root and the ImaVideoView into fields. No
 * expressions read any variable, so binding only clears a dirty bit, and the event handler is
 * simply stored.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

public class FwFragmentImaViewBindingImpl extends FwFragmentImaViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imaVideoView, 1);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FwFragmentImaViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are needed: the root at 0 and the id-tagged ImaVideoView at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FwFragmentImaViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (com.velsalin.fireworklibrary.views.ImaVideoView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit this class sets. Any nonzero value makes hasPendingBindings
                // true.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // eventHandler is the only variable accepted here. Any other id returns false.
        if (com.velsalin.fireworklibrary.BR.eventHandler == variableId) {
            setEventHandler((VideoViewFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEventHandler(VideoViewFragment EventHandler) {
        // Only stores the field. No dirty bit is set and no rebind is requested, since
        // executeBindings reads no variable.
        this.mEventHandler = EventHandler;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
