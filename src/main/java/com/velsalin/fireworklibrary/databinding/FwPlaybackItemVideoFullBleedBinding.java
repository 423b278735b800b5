package com.velsalin.fireworklibrary.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of fw_playback_item_video_full_bleed: the same variables and views as the fitted page's. */
public class FwPlaybackItemVideoFullBleedBinding extends FwPlaybackItemVideoFitBinding {
    public FwPlaybackItemVideoFullBleedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
