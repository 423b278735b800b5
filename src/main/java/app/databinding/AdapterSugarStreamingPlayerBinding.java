/*
 * Declares the reel row binding's shared surface. The constructor receives the row's views, but
 * only rootLayout and playerView are kept as fields. setVariable turns a numeric variable id into
 * a call to one of three abstract setters that the subclass implements. The getters return the
 * public fields directly, so they only show values that a setter or a direct assignment has
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.reels.PlayerStateCallback;
import io.alterac.blurkit.BlurLayout;

/**
 * Base of the reel row's binding (layout adapter_sugar_streaming_player): its root, the player view, and the
 * variables callback, feed and position that the subclass stores before it starts the reel's playback.
 */
public abstract class AdapterSugarStreamingPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final StyledPlayerView playerView;

    @Nullable
    public PlayerStateCallback callback;
    @Nullable
    public UserFeed feed;
    /**
     * A primitive int, so position reads 0 until setPosition stores a value.
     */
    public int position;

    public AdapterSugarStreamingPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BlurLayout blurView, ImageView image15, ImageView image19, ImageView image13, ImageView image18
        , ImageView imgView, ImageView likeImg, ImageView likedImg, ImageView image10
        , RelativeLayout layoutArrow, ConstraintLayout layout20, ConstraintLayout rootLayout
        , ConstraintLayout layoutTaggedProductsLabel, LottieAnimationView mute, FrameLayout mediaContainer
        , StyledPlayerView playerView, RecyclerView recycler25, TextView text16, TextView textviewFollow
        , TextView text12, TextView text14, TextView text4, TextView textviewTaggedProducts, TextView text11
        , TextView text24, TextView text7
    ) {
        // ViewDataBinding must be initialised with the component, root and local field count
        // before any field of this class is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.playerView = playerView;
    }

    /** Sets a layout variable by its id: 6 the callback, 15 the feed, 19 the position (as the subclass reports them). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 6) {
            // getCallback returns the callback field, so an override of setCallback must assign it
            // for the getter to see the new value.
            setCallback((PlayerStateCallback) variable);
        } else if (variableId == 15) {
            setFeed((UserFeed) variable);
        } else if (variableId == 19) {
            // setPosition takes an int, so the Integer cast is unboxed; a null variable for id 19
            // throws NullPointerException instead of returning false.
            setPosition((Integer) variable);
        } else {
            // Any other id returns false, which tells the caller this binding has no such
            // variable.
            return false;
        }
        return true;
    }

    @Nullable
    public PlayerStateCallback getCallback() {
        return callback;
    }

    public abstract void setCallback(@Nullable PlayerStateCallback callback);

    @Nullable
    public UserFeed getFeed() {
        return feed;
    }

    public abstract void setFeed(@Nullable UserFeed feed);

    public int getPosition() {
        return position;
    }

    public abstract void setPosition(int position);
}
