/*
 * Flies a circular snapshot of one view onto another view. showOverlay draws the source view into
 * a bitmap and places it in a circular image view on the activity's decor view, at the source's
 * screen position. createAnimator builds the first phase, which shrinks that overlay and its
 * corner radius. When that phase ends, it starts a second set that moves the overlay onto the
 * target and then scales it to nothing, after which removeOverlay frees the bitmap. Callers set
 * the activity, source and target through the chaining setters first; startAnimation then runs
 * showOverlay and the animator, in that order.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.app.sugarcosmetics.collections.util.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * State is set through the chaining setters and read later by showOverlay and createAnimator.
 * Before startAnimation, setActivity, setSourceView and setTargetView must all have been called,
 * or the first read of the missing field fails.
 */
public class ViewMorphAnimator {
    public CircleImageView overlay;
    /**
     * The activity is held weakly so it can be collected; showOverlay returns false and does
     * nothing once it has been.
     */
    public WeakReference<Activity> activityRef;
    public Animator.AnimatorListener listener;
    public View sourceView, targetView;
    public Bitmap snapshot;

    public float sourceWidth, sourceHeight, targetWidth, targetHeight;

    /**
     * Times in milliseconds: 1000 for the shrink-and-radius phase, 1000 for the move and 200 for
     * the final shrink, so a full run takes about 2.2 seconds.
     */
    public int animationDuration = 1000;
    public int moveDuration = 1000;
    public int fadeDuration = 200;

    public int borderWidth = 4;
    /**
     * As an ARGB colour int, 0 is fully transparent, so the border is invisible unless a colour is
     * set.
     */
    public int borderColor = 0;

    public ViewMorphAnimator setActivity(Activity activity) {

        this.activityRef = new WeakReference<>(activity);

        return this;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the given size, using 4 bytes per pixel, so 300 by 200
     * takes 240,000 bytes. The caller owns it; removeOverlay recycles the one that showOverlay
     * stores.
     */
    public final Bitmap captureView(View v, int width, int height) {
        Bitmap b = null;
        Drawable bgDrawable = new BitmapDrawable();

        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero, as it
        // is for a view that has not been laid out.
        b = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);

        bgDrawable.setBounds(new Rect(0, 0, width, height));
        bgDrawable.draw(c);

        // The view draws its own content from the canvas origin, wherever it sits on screen.
        v.draw(c);

        return b;
    }

    public final AnimatorSet createAnimator() {
        // The start radius is the source's larger side, not half of it, and the end radius is half
        // the target's larger side. A 300x200 source and an 80x60 target give 300 and 40, and the
        // keyframes run 300, 42, 36, 40, overshooting before they settle.
        final float endRadius = Math.max(targetWidth, targetHeight) / 2;
        float startRadius = Math.max(sourceWidth, sourceHeight);

        // ObjectAnimator finds the "drawableRadius" property through a setDrawableRadius(float)
        // setter on the overlay.
        ObjectAnimator radiusAnim = ObjectAnimator.ofFloat(overlay, "drawableRadius", startRadius, endRadius * 1.05f, endRadius * 0.9f, endRadius);
        radiusAnim.setInterpolator(new AccelerateInterpolator());
        // Four evenly spaced keyframes: scale stays at 1 for the first third, falls to 0.5 in the
        // middle third and holds there. The fade set later starts from 0.5 to match.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(overlay, View.SCALE_Y, 1, 1, 0.5f, 0.5f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(overlay, View.SCALE_X, 1, 1, 0.5f, 0.5f);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration overrides each child's own duration, so all three animators run for
        // animationDuration.
        animatorSet.setDuration(animationDuration);
        animatorSet.playTogether(scaleXAnim, scaleYAnim, radiusAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The move is worked out only here, from screen positions read once the first
                // phase has finished.
                int[] fromLocation = new int[2];
                int[] toLocation = new int[2];

                overlay.getLocationOnScreen(fromLocation);
                targetView.getLocationOnScreen(toLocation);

                float fromY = overlay.getY();
                float fromX = overlay.getX();

                // The end X is the current X plus the screen gap to the target, shifted back by
                // (sourceWidth/2 - endRadius)/2 and forward by targetWidth/2 - endRadius/2. With
                // source width 300, target width 80 and end radius 40, the shifts are 55 and 20.
                // With the overlay at screen x 100 and X 100, and the target at 500, the end X is
                // 100 + 500 - 155 + 20 = 465.
                ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(overlay, View.X, fromX, fromX + toLocation[0] - (fromLocation[0] + ((sourceWidth * 0.5f - ((endRadius * 2) * 0.5f)) / 2)) + ((targetWidth * 0.5f) - (endRadius * 0.5f)));
                // Ease-out curve: 1 - (v - 1)^2
                moveXAnim.setInterpolator(new TimeInterpolator() {
                    @Override
                    public float getInterpolation(float v) {
                        // At the halfway point v = 0.5, this gives 1 - 0.25 = 0.75.
                        double vSq = Math.pow(v - 1, 2);
                        return (float) -(vSq) + 1;
                    }
                });

                // Y moves linearly while X eases out, so the overlay travels along a curve rather
                // than a straight line.
                ObjectAnimator moveYAnim1 = ObjectAnimator.ofFloat(overlay, View.Y, fromY, fromY + toLocation[1] - (fromLocation[1] + ((sourceHeight * 0.5f - ((endRadius * 2) * 0.5f)) / 2)) + ((targetHeight * 0.5f) - (endRadius * 0.5f)));
                moveYAnim1.setInterpolator(new LinearInterpolator());

                AnimatorSet moveSet = new AnimatorSet();

                moveSet.playTogether(moveXAnim, moveYAnim1);
                moveSet.setDuration(moveDuration);

                AnimatorSet fadeOutSet = new AnimatorSet();

                // This last phase shrinks the overlay's scale from 0.5 to 0; its alpha is not
                // changed.
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(overlay, View.SCALE_Y, 0.5f, 0f);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(overlay, View.SCALE_X, 0.5f, 0f);

                fadeOutSet.setDuration(fadeDuration);
                fadeOutSet.playTogether(scaleXAnim, scaleYAnim);

                AnimatorSet animatorSet = new AnimatorSet();

                // The move and the final shrink run one after the other, sharing no timing with
                // the first phase.
                animatorSet.playSequentially(moveSet, fadeOutSet);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The caller's end callback gets this inner set, not the set that
                        // createAnimator returned. It runs before the overlay is removed, so the
                        // overlay is still attached while the callback runs.
                        if (listener != null) {
                            listener.onAnimationEnd(animator);
                        }

                        // Nothing in this class makes the source view visible again after
                        // startAnimation hid it.
                        removeOverlay();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animatorSet;
    }

    public final boolean showOverlay() {

        // The weak reference is read again on each use below. The method returns false only when
        // the activity has already been collected.
        if (activityRef.get() != null) {
            ViewGroup decorView = (ViewGroup) activityRef.get().getWindow().getDecorView();
            // The bitmap uses the source's size at this moment, which can differ from the
            // sourceWidth and sourceHeight saved when setSourceView was called.
            snapshot = captureView(sourceView, sourceView.getWidth(), sourceView.getHeight());

            // An overlay that is still alive is reused and given the new bitmap and border.
            if (overlay == null) {
                overlay = new CircleImageView(activityRef.get());
            }

            overlay.setImageBitmap(snapshot);
            overlay.setBorderWidth(borderWidth);
            overlay.setBorderColor(borderColor);

            int[] fromLoc = new int[2];

            sourceView.getLocationOnScreen(fromLoc);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sourceView.getWidth(), sourceView.getHeight());

            // The source's screen coordinates become the overlay's left and top margins in the
            // decor view, so the overlay first covers the source.
            lp.setMargins(fromLoc[0], fromLoc[1], 0, 0);

            // An overlay that is already attached is left where it is and keeps its earlier layout
            // params.
            if (overlay.getParent() == null) {
                decorView.addView(overlay, lp);
            }

            return true;
        }

        return false;
    }

    public final void removeOverlay() {
        // Expects the snapshot and overlay set by showOverlay; after this, both are null until
        // showOverlay runs again.
        snapshot.recycle();
        snapshot = null;

        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }

        overlay = null;
    }

    public ViewMorphAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Sets the sizes used by createAnimator. A later call to setTargetView overwrites them with
     * the view's own size.
     */
    public final ViewMorphAnimator setTargetSize(float targetWidth, float targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;

        return this;
    }

    public ViewMorphAnimator setTargetView(View targetView) {
        this.targetView = targetView;

        // The size is read now, so a view that has not been laid out yet gives 0 by 0, and
        // createAnimator then uses an end radius of 0.
        setTargetSize(targetView.getWidth(), targetView.getHeight());

        return this;
    }

    public ViewMorphAnimator setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;

        return this;
    }

    /**
     * Sets the sizes used for the start radius and the move offsets. A later call to setSourceView
     * overwrites them.
     */
    public final ViewMorphAnimator setSourceSize(float sourceWidth, float sourceHeight) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;

        return this;
    }

    public ViewMorphAnimator setSourceView(View sourceView) {
        this.sourceView = sourceView;

        // The width and height are read at call time; setSourceSize can override them.
        setSourceSize(sourceView.getWidth(), sourceView.getHeight());

        return this;
    }

    /**
     * The overlay is placed before the source is hidden, so the source area never shows empty. If
     * showOverlay returns false, the source stays visible and no animator is started.
     */
    public void startAnimation() {
        if (showOverlay()) {
            sourceView.setVisibility(View.INVISIBLE);
            createAnimator().start();
        }
    }

}
