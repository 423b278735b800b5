/*
 * Abstract binding for the IMA view fragment layout. It exposes the ImaVideoView and holds an
 * event-handler variable that the generated subclass sets.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.ImaVideoView;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

public abstract class FwFragmentImaViewBinding extends ViewDataBinding {
    public final ImaVideoView imaVideoView;
    public VideoViewFragment mEventHandler;
    public Integer mPos;
    public Video mVideo;

    public FwFragmentImaViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImaVideoView imaVideoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imaVideoView = imaVideoView;
    }

    /**
     * The subclass implementation stores the handler.
     */
    public abstract void setEventHandler(VideoViewFragment eventHandler);
}
