/*
 * Abstract binding for the detail-info fragment layout. It exposes the layout's views as public
 * final fields and holds two bindable variables, a view model and a video. setVariable routes a
 * variable by its BR id to the abstract setters, which the generated subclass implements.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.models.Video;

public abstract class FwFragmentDetailinfoBinding extends ViewDataBinding {
    public final Button cancelBtn;
    public final LinearLayout logoLayout;
    public final Button shareBtn;
    public final Guideline topViewGuidelineStart;
    public final TextView videoCaption;
    /**
     * Holds the current variables. Subclass setters write these fields, and binding code reads
     * them at bind time and at click time.
     */
    public VideoViewModel mVideoViewModel;
    public Video mVideo;

    public FwFragmentDetailinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelBtn
        , LinearLayout logoLayout
        , Button shareBtn
        , Guideline topViewGuidelineStart
        , TextView videoCaption
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.logoLayout = logoLayout;
        this.shareBtn = shareBtn;
        this.topViewGuidelineStart = topViewGuidelineStart;
        this.videoCaption = videoCaption;
    }

    /**
     * The implementation is expected to store the value and mark the binding dirty so it rebinds.
     */
    public abstract void setVideoViewModel(VideoViewModel videoViewModel);

    public abstract void setVideo(Video video);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.videoViewModel) {
            setVideoViewModel((VideoViewModel) variable);
        } else if (variableId == BR.video) {
            setVideo((Video) variable);
        } else {
            // Unknown ids return false so callers can tell the variable was not consumed.
            return false;
        }
        return true;
    }
}
