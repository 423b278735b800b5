/*
 * Abstract binding for the player fragment layout. It exposes its eight views as public final
 * fields and holds two variables: a PlaybackViewModel that drives the tooltip, and a
 * FireworkPlayerFragment that receives navigation clicks. The generated subclass implements the
 * setters and does the bind work.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.PlaybackViewModel;
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment;
import com.velsalin.fireworklibrary.views.FireworkViewPagerContainer;

public abstract class FwFragmentFireworkPlayerBinding extends ViewDataBinding {
    public final TextView errorView;
    public final Guideline guideline;
    public final ImageView nextButton;
    public final ImageView nextIco;
    public final ImageView prevIco;
    public final ImageView previousButton;
    public final ConstraintLayout tooltipLayout;
    public final FireworkViewPagerContainer viewPager;
    /**
     * These fields are written by the subclass setters. They are read at bind time for the view
     * model and at click time for the event handler.
     */
    public PlaybackViewModel mPlaybackViewModel;
    public FireworkPlayerFragment mEventHandler;

    public FwFragmentFireworkPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView errorView
        , Guideline guideline
        , ImageView nextButton
        , ImageView nextIco
        , ImageView prevIco
        , ImageView previousButton
        , ConstraintLayout tooltipLayout
        , FireworkViewPagerContainer viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.guideline = guideline;
        this.nextButton = nextButton;
        this.nextIco = nextIco;
        this.prevIco = prevIco;
        this.previousButton = previousButton;
        this.tooltipLayout = tooltipLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the view model and mark the binding dirty, so the tooltip visibility
     * is recomputed on the next bind.
     */
    public abstract void setPlaybackViewModel(PlaybackViewModel playbackViewModel);

    /**
     * Implementations store the handler so later previous and next clicks can be forwarded to it.
     */
    public abstract void setEventHandler(FireworkPlayerFragment eventHandler);
}
