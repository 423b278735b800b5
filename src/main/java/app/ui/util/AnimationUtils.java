/*
 * Builds show, hide, fade and height animators for a view, each with a FastOutSlowIn interpolator
 * and a listener that changes the view's visibility at start or end. Show and hide use a circular
 * reveal on Lollipop and above and fall back to alpha fades below it. An optional
 * AnimationCallback can intercept start, end or cancel, and returning true skips the built-in
 * visibility change. The animators are returned unstarted, so the caller must start them.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimationUtils {

    /**
     * Euclidean distance: the distance from (0,0) to (3,4) is 5.
     */
    public static float distance(Point point1, Point point2) {
        return (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
    }

    public static Animator fadeInAnimator(View anchor, int duration, AnimationCallback callback) {
        // Only a fully opaque view is reset to 0, so a view that is already partly faded fades in
        // from its current alpha.
        if (anchor.getAlpha() == 1) {
            anchor.setAlpha(0);
        }
        // With a single target value, the animation runs from the current alpha to 1.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(anchor, "alpha", 1);
        fadeInAnimator.addListener(new AnimationCallbackAdapter(anchor, callback) {
            @Override
            public void onStarted(View anchor) {
                // The view is made visible at start, because a GONE view would not draw the fade.
                anchor.setVisibility(View.VISIBLE);
            }
        });
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setInterpolator(createInterpolator());
        return fadeInAnimator;
    }

    public static Animator fadeOutAnimator(View anchor, int duration, AnimationCallback callback) {
        // Fades from the current alpha to 0; the view becomes GONE at the end so it stops taking
        // layout space.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(anchor, "alpha", 0);
        fadeOutAnimator.addListener(new AnimationCallbackAdapter(anchor, callback) {
            @Override
            public void onEnded(View anchor) {
                anchor.setVisibility(View.GONE);
            }
        });
        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.setInterpolator(createInterpolator());
        return fadeOutAnimator;
    }

    public static Point centerOf(View anchor) {
        // Integer division in view-local coordinates: a 101 by 51 view gives (50,25).
        return new Point(anchor.getWidth() / 2, anchor.getHeight() / 2);
    }

    public static Interpolator createInterpolator() {
        return new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    }

    /**
     * Finds the distance to the farthest corner, so the circle covers the whole view; for a 100 by
     * 60 view with center (10,10), the corners lie 14.1, 90.6, 51.0 and 103.0 away, giving 103.
     */
    public static int maxRadius(Point center, View anchor) {
        List<Point> points = new ArrayList<>();
        points.add(new Point(0, 0));
        points.add(new Point(anchor.getWidth(), 0));
        points.add(new Point(0, anchor.getHeight()));
        points.add(new Point(anchor.getWidth(), anchor.getHeight()));
        float maxDistance = 0;
        for (Point point : points) {
            float distance = distance(center, point);
            if (distance > maxDistance) {
                maxDistance = distance;
            }
        }
        // Rounded up so the circle never stops short of the farthest corner.
        return (int) Math.ceil(maxDistance);
    }

    public static Animator circularHideAnimator(View anchor, int duration, AnimationCallback callback, Point sourcePoint) {
        // A null source point makes the circle start from the view's center.
        if (sourcePoint == null) {
            sourcePoint = centerOf(anchor);
        }
        // The radius shrinks from the covering size to 0, and the view becomes GONE only once it
        // has fully closed.
        Animator circularAnimator = ViewAnimationUtils.createCircularReveal(
            anchor,
            sourcePoint.x,
            sourcePoint.y,
            maxRadius(sourcePoint, anchor),
            0
        );
        circularAnimator.addListener(new AnimationCallbackAdapter(anchor, callback) {
            @Override
            public void onEnded(View anchor) {
                anchor.setVisibility(View.GONE);
            }
        });
        circularAnimator.setDuration(duration);
        circularAnimator.setInterpolator(createInterpolator());
        return circularAnimator;
    }

    public static Animator hideAnimator(View anchor, int duration, AnimationCallback callback, Point sourcePoint) {
        // createCircularReveal is only available from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return circularHideAnimator(anchor, duration, callback, sourcePoint);
        } else {
            return fadeOutAnimator(anchor, duration, callback);
        }
    }

    public static void applyAnimatedHeight(View anchor, ValueAnimator animator) {
        // The cast holds only for an int-valued animator, such as the one
        // animateHeightWithCallback builds.
        int height = (Integer) animator.getAnimatedValue();
        anchor.getLayoutParams().height = height;
        // Setting the height in the layout params does nothing on screen until the requested
        // layout pass runs.
        anchor.requestLayout();
    }

    public static Animator circularShowAnimator(View anchor, int duration, AnimationCallback callback, Point sourcePoint) {
        if (sourcePoint == null) {
            sourcePoint = centerOf(anchor);
        }
        Animator circularAnimator = ViewAnimationUtils.createCircularReveal(
            anchor,
            sourcePoint.x,
            sourcePoint.y,
            0,
            maxRadius(sourcePoint, anchor)
        );
        circularAnimator.addListener(new AnimationCallbackAdapter(anchor, callback) {
            @Override
            public void onStarted(View anchor) {
                // The view is made visible at start because the reveal grows from radius 0.
                anchor.setVisibility(View.VISIBLE);
            }
        });
        circularAnimator.setDuration(duration);
        circularAnimator.setInterpolator(createInterpolator());
        return circularAnimator;
    }

    public static Animator showAnimator(View anchor, int duration, AnimationCallback callback, Point centerPoint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return circularShowAnimator(anchor, duration, callback, centerPoint);
        } else {
            return fadeInAnimator(anchor, duration, callback);
        }
    }

    public static Animator animateHeight(View anchor, int fromHeight, int toHeight, int duration) {
        // Passes a null callback, so the adapter always runs its own hooks, and here those are
        // empty.
        return animateHeightWithCallback(anchor, fromHeight, toHeight, duration, null);
    }

    public static Animator animateHeightWithCallback(View anchor, int fromHeight, int toHeight, int duration, AnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(animation -> applyAnimatedHeight(anchor, animation));
        // The plain adapter has empty hooks, so the callback is only notified here and its return
        // value changes nothing.
        animator.addListener(new AnimationCallbackAdapter(anchor, callback));
        animator.setDuration(duration);
        animator.setInterpolator(createInterpolator());
        return animator;
    }

    /**
     * Each method returns true to suppress the adapter's own handler for that event.
     */
    public interface AnimationCallback {

        boolean interceptCancel(View anchor);

        boolean interceptEnd(View anchor);

        boolean interceptStart(View anchor);

    }

    /**
     * Runs a subclass hook for each event unless the callback intercepts it; a null callback never
     * intercepts.
     */
    public static class AnimationCallbackAdapter extends AnimatorListenerAdapter {

        public View anchor;
        public AnimationCallback callback;

        public AnimationCallbackAdapter(View anchor, AnimationCallback callback) {
            this.anchor = anchor;
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (callback == null || !callback.interceptStart(anchor)) {
                onStarted(anchor);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (callback == null || !callback.interceptEnd(anchor)) {
                onEnded(anchor);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (callback == null || !callback.interceptCancel(anchor)) {
                onCancelled(anchor);
            }
        }

        public void onStarted(View anchor) {

        }

        public void onEnded(View anchor) {

        }

        public void onCancelled(View anchor) {

        }

    }

}
