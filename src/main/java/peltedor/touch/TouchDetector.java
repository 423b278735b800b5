/*
 * Each instance holds the state of one gesture: its start point and the action chosen for it, both
 * reset on each down. A down arms a delayed long press. Crossing the slop on either axis cancels
 * that long press and fixes the swipe direction for the rest of the gesture. Up or cancel then
 * reports according to that action and clears the start point. The callbacks are optional fields
 * read when they fire, and the delayed ones run through a main-looper handler.
 */
package peltedor.touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Turns a story's touches into taps, double taps, long presses and swipes. A horizontal swipe or a swipe
 * up is reported once the finger lifts; a swipe down reports its drag distance while it moves and NaN when
 * it ends. A tap waits for a possible second tap before it counts as a single one.
 */
public final class TouchDetector {
    public enum Action { None, Press, SwipeLeft, SwipeRight, SwipeUp, SwipeDown }

    /**
     * Milliseconds a finger must stay down, within the slop, before the long press fires.
     */
    private static final long LONG_PRESS_MS = 500L;
    /**
     * Milliseconds a tap waits for a second tap before it is reported as a single click.
     */
    private static final long DOUBLE_TAP_MS = 300L;
    /**
     * Pixels of travel on either axis before a move counts as a swipe.
     */
    private static final float TOUCH_SLOP = 24F;

    public Function1<Pair<Float, Float>, Unit> onClick;
    public Function1<Pair<Float, Float>, Unit> onDoubleClick;
    public Function4<Action, Pair<Float, Float>, Pair<Float, Float>, Float, Unit> onSwipe;
    public Function0<Unit> onLongPress;
    public Function0<Unit> onTouchUp;
    public Function0<Unit> onTouchStarted;
    public Function0<Unit> onTouchEnded;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Pair<Float, Float> start;
    private Action action = Action.None;
    private Runnable pendingClick;
    /**
     * Setting Press here stops later moves from becoming a swipe and makes the lift report
     * onTouchUp instead of a click.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            action = Action.Press;
            if (onLongPress != null) onLongPress.invoke();
        }
    };

    public Handler getHandler() {
        return handler;
    }

    public boolean onTouchEvent(MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start = point;
                action = Action.None;
                if (onTouchStarted != null) onTouchStarted.invoke();
                // Removed again on up, on cancel, or once the slop is crossed.
                handler.postDelayed(longPress, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down is not consumed.
                if (start == null) return false;
                float dx = point.getFirst() - start.getFirst();
                float dy = point.getSecond() - start.getSecond();
                // The direction is chosen only while the action is still None, so a swipe never
                // changes axis mid-gesture.
                if (action == Action.None && (Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP)) {
                    handler.removeCallbacks(longPress);
                    // Ties go to the vertical axis. For example, dx −40 and dy 10 gives SwipeLeft,
                    // and dx 30 and dy −30 gives SwipeUp.
                    action = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? Action.SwipeLeft : Action.SwipeRight) : (dy < 0 ? Action.SwipeUp : Action.SwipeDown);
                }
                // A swipe down reports dy on every move, starting with the move that chose the
                // direction.
                if (action == Action.SwipeDown && onSwipe != null) onSwipe.invoke(action, start, point, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (start == null) return false;
                handler.removeCallbacks(longPress);
                if (action == Action.Press) {
                    if (onTouchUp != null) onTouchUp.invoke();
                } else if (action != Action.None) {
                    if (onSwipe != null) onSwipe.invoke(action, start, point, Float.NaN);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    click(point);
                }
                start = null;
                if (onTouchEnded != null) onTouchEnded.invoke();
                return true;
            default:
                return false;
        }
    }

    /**
     * A second tap within DOUBLE_TAP_MS finds the first tap still pending, cancels it and fires
     * onDoubleClick instead.
     */
    private void click(final Pair<Float, Float> point) {
        if (pendingClick != null) {
            handler.removeCallbacks(pendingClick);
            pendingClick = null;
            if (onDoubleClick != null) onDoubleClick.invoke(point);
            return;
        }
        pendingClick = new Runnable() {
            @Override
            public void run() {
                pendingClick = null;
                if (onClick != null) onClick.invoke(point);
            }
        };
        handler.postDelayed(pendingClick, DOUBLE_TAP_MS);
    }
}
