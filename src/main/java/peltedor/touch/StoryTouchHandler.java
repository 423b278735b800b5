/*
 * Turns touch gestures on a story view into navigation, playback and control callbacks that the
 * owner assigns to the public fields. Assigning a group item through peltedorGroupItem picks an
 * action handler by the item's group type (VodTouchHandler for Vod, StandardTouchHandler
 * otherwise). It then builds a fresh TouchDetector whose click, double-click, long-press and
 * touch-up events go to that handler, while swipes go straight to the swipe callbacks. Both
 * handlers read the shared screenSize and the layout-direction supplier to split the screen into
 * halves. Each callback must be set before its gesture fires, because an unset one makes Kotlin's
 * Intrinsics throw an uninitialized-property exception.
 */
package peltedor.touch;

import com.fentavio.peltedor.StoryGroupType;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import model.StorylyGroupItem;

public final class StoryTouchHandler {
    /**
     * Each callback starts null and is read from its field only when a gesture fires, so
     * reassigning one takes effect on the next gesture without rebuilding the detector.
     */
    public Function0<Unit> onSwipeHorizontal;
    public Function0<Unit> onSwipeDownComplete;
    public Function0<Unit> onSwipeDownCancel;
    public Function1<? super Float, Unit> onSwipeDownMove;
    public Function1<? super Pair<Float, Float>, Unit> onSwipeUp;
    public Function1<? super Boolean, Unit> onNextClick;
    public Function0<Unit> onPreviousClick;
    public Function0<Unit> onSeekBackward;
    public Function0<Unit> onSeekForward;
    public Function0<Unit> onToggleControls;
    public Function0<Unit> onPause;
    public Function0<Unit> onResume;
    public Function0<Unit> onUserTouchEnded;
    public Function0<Boolean> isLayoutDirectionLtr;
    /**
     * Only the first component is read, as the halfway split for taps. With the default (0, 0) the
     * split is 0, so any tap at x 0 or more counts as the right half.
     */
    public Pair<Integer, Integer> screenSize = new Pair<>(0, 0);

    /**
     * Property metadata for the peltedorGroupItem delegate.
     */
    public static final KProperty<Object>[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(StoryTouchHandler.class, "peltedorGroupItem", "getPeltedorGroupItem$peltedor_release()Lcom/fentavio/peltedor/data/StorylyGroupItem;", 0))};

    /**
     * Both are null until the first non-null group item is set and are replaced together on each
     * one after that; release() does nothing while touchDetector is null.
     */
    public TouchDetector touchDetector;
    public TouchActionHandler actionHandler;

    /**
     * afterChange runs after every assignment. A null item does nothing, so the previous handler
     * and detector stay in place.
     */
    public final ReadWriteProperty peltedorGroupItem = new ObservableProperty(null) {
        @Override
        public void afterChange(KProperty property, Object oldValue, Object newValue) {
            Intrinsics.checkNotNullParameter(property, "property");
            StorylyGroupItem groupItem = (StorylyGroupItem) newValue;
            if (groupItem != null) {

                // Vod groups get tap-to-toggle and seeking double taps; every other group type
                // gets the tap-to-navigate handler.
                actionHandler = groupItem.storyGroupType == StoryGroupType.Vod ? new VodTouchHandler() : new StandardTouchHandler();

                TouchDetector detector = new TouchDetector();
                // Copied into a final local so this detector's click listener keeps the handler
                // chosen here, even if a later item replaces actionHandler.
                final TouchActionHandler clickHandler = actionHandler;
                detector.onClick = new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        Pair<Float, Float> clickCoordinates = (Pair<Float, Float>) o;
                        Intrinsics.checkNotNullParameter(clickCoordinates, "p0");
                        clickHandler.onClick(clickCoordinates);
                        return Unit.INSTANCE;
                    }
                };
                // Same capture as the click handler, so a double tap reaches the handler this
                // detector was built with.
                final TouchActionHandler doubleClickHandler = actionHandler;
                detector.onDoubleClick = new Function1() {
                    @Override
                    public Unit invoke(Object o) {
                        Pair<Float, Float> clickCoordinates = (Pair<Float, Float>) o;
                        Intrinsics.checkNotNullParameter(clickCoordinates, "p0");
                        doubleClickHandler.onDoubleClick(clickCoordinates);
                        return Unit.INSTANCE;
                    }
                };
                // The fourth argument is unboxed to a float and only tested for NaN. The swipe
                // callbacks are read from the outer fields when the swipe fires, not captured
                // here.
                detector.onSwipe = new Function4() {
                    @Override
                    public Unit invoke(Object o, Object o1, Object o2, Object o3) {
                        TouchDetector.Action action = (TouchDetector.Action) o;
                        Pair<Float, Float> initialTouchCoordinates = (Pair<Float, Float>) o1;
                        Pair<Float, Float> currentTouchCoordinates = (Pair<Float, Float>) o2;
                        float floatValue = ((Number) o3).floatValue();
                        Intrinsics.checkNotNullParameter(action, "p0");
                        Intrinsics.checkNotNullParameter(initialTouchCoordinates, "p1");
                        Intrinsics.checkNotNullParameter(currentTouchCoordinates, "p2");
                        // Ordinals 2 and 3 are horizontal swipes, 4 a swipe up and 5 a swipe down
                        int ordinal = action.ordinal();
                        if (ordinal == 2 || ordinal == 3) {
                            Function0<Unit> supplier = onSwipeHorizontal;
                            if (supplier == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("onSwipeHorizontal");
                            }
                            supplier.invoke();
                        } else if (ordinal == 4) {
                            Function1<? super Pair<Float, Float>, Unit> function1 = onSwipeUp;
                            if (function1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("onSwipeUp");
                            }
                            // Only the starting point of the upward swipe is passed on; the
                            // current point and the float are ignored.
                            function1.invoke(initialTouchCoordinates);
                        } else if (ordinal == 5) {
                            // Vertical drag is current y minus initial y, so dragging down gives a
                            // positive value: from y 100 to y 500 gives 400.
                            float distance = currentTouchCoordinates.getSecond() - initialTouchCoordinates.getSecond();
                            // NaN ends the swipe down; any other value reports the current drag distance
                            if (Float.isNaN(floatValue)) {
                                // The test is strictly greater: a final drag of 400 completes,
                                // while exactly 350 or a 300 drag cancels.
                                if (distance > 350.0F) {
                                    Function0<Unit> supplier = onSwipeDownComplete;
                                    if (supplier == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("onSwipeDownComplete");
                                    }
                                    supplier.invoke();
                                } else {
                                    Function0<Unit> supplier = onSwipeDownCancel;
                                    if (supplier == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("onSwipeDownCancel");
                                    }
                                    supplier.invoke();
                                }
                            } else {
                                Function1<? super Float, Unit> function1 = onSwipeDownMove;
                                if (function1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("onSwipeDownMove");
                                }
                                // Called on every non-NaN update so the owner can follow the drag;
                                // an upward drag passes a negative distance.
                                function1.invoke(distance);
                            }
                        }
                        // Ordinals other than 2 to 5 reach this point without any callback.
                        return Unit.INSTANCE;
                    }
                };
                final TouchActionHandler longPressHandler = actionHandler;
                // The long-press listener takes no coordinates, so the handler cannot tell where
                // the press happened.
                detector.onLongPress = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        longPressHandler.onLongPress();
                        return Unit.INSTANCE;
                    }
                };
                final TouchActionHandler touchUpHandler = actionHandler;
                detector.onTouchUp = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        touchUpHandler.onTouchUp();
                        return Unit.INSTANCE;
                    }
                };

                // Assigned only after all five listeners are attached, so the field never refers
                // to a half-built detector.
                touchDetector = detector;

            }
        }
    };

    /**
     * Each getter returns its callback and passes the name to Intrinsics.throwUninitializedPropertyAccessException when it is unset, so callers
     * need these assigned before the first touch arrives.
     */
    public final Function1<Boolean, Unit> getOnNextClick() {
        // Narrows the stored wildcard type so the click handlers can pass true directly.
        Function1<Boolean, Unit> function1 = (Function1<Boolean, Unit>) this.onNextClick;
        if (function1 != null) {
            return function1;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onNextClick");
            return null;
        }
    }

    public final Function0<Unit> getOnPreviousClick() {
        Function0<Unit> supplier = this.onPreviousClick;
        if (supplier != null) {
            return supplier;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onPreviousClick");
            return null;
        }
    }

    public final Function0<Unit> getOnToggleControls() {
        Function0<Unit> supplier = this.onToggleControls;
        if (supplier != null) {
            return supplier;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onToggleControls");
            return null;
        }
    }

    /**
     * Queried on every tap and double tap rather than cached, so a direction change applies to the
     * next gesture.
     */
    public final Function0<Boolean> getLayoutDirectionLtr() {
        Function0<Boolean> supplier = this.isLayoutDirectionLtr;
        if (supplier != null) {
            return supplier;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("isLayoutDirectionLtr");
            return null;
        }
    }

    /**
     * Asks the detector's handler to remove callbacks and messages with a null token and detaches
     * the touch-start and touch-end listeners. The click, swipe, long-press and touch-up listeners
     * stay attached.
     */
    public final void release() {
        TouchDetector touchDetector = this.touchDetector;
        if (touchDetector != null) {
            touchDetector.getHandler().removeCallbacksAndMessages(null);
            touchDetector.onTouchEnded = null;
            touchDetector.onTouchStarted = null;
        }
    }

    /**
     * Shared gesture rules: a long press calls onPause, and touch-up reports the end of the touch
     * and then calls onResume. Subclasses decide what taps and double taps do.
     */
    public abstract class TouchActionHandler {
        public TouchActionHandler() {
            // As an inner class, each handler reads the callbacks and screenSize of the enclosing
            // StoryTouchHandler.
            Intrinsics.checkNotNullParameter(StoryTouchHandler.this, "this$0");
        }

        public void onLongPress() {
            Function0<Unit> supplier = onPause;
            if (supplier == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onPause");
                supplier = null;
            }
            supplier.invoke();
        }

        public void onTouchUp() {
            Function0<Unit> supplier = onUserTouchEnded;
            if (supplier == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onUserTouchEnded");
                supplier = null;
            }
            supplier.invoke();

            // onUserTouchEnded always runs before onResume, so the owner hears that the touch
            // ended before the resume callback.
            Function0<Unit> supplier2 = onResume;
            if (supplier2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onResume");
                supplier2 = null;
            }
            supplier2.invoke();
        }

        public abstract void onClick(Pair<Float, Float> clickCoordinates);

        public abstract void onDoubleClick(Pair<Float, Float> clickCoordinates);
    }

    /**
     * Taps and double taps move between stories by screen half. Long press and touch-up also
     * toggle controls on top of the base pause and resume.
     */
    public final class StandardTouchHandler extends TouchActionHandler {
        public StandardTouchHandler() {
            super();
        }

        @Override
        public void onLongPress() {
            Function0<Unit> supplier = onPause;
            if (supplier == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onPause");
                supplier = null;
            }
            supplier.invoke();
            // Toggles after pausing. If a touch-up follows, its toggle undoes this one, so the
            // controls return to their state before the press.
            StoryTouchHandler.this.getOnToggleControls().invoke();
        }

        @Override
        public void onClick(Pair<Float, Float> clickCoordinates) {
            Intrinsics.checkNotNullParameter(clickCoordinates, "clickCoordinates");
            // The width is halved with integer division before the comparison: a width of 1081
            // gives 540, so x 539.9 is the left half and x 540.0 the right.
            if (clickCoordinates.getFirst().floatValue() < screenSize.getFirst().intValue() / 2) {
                // In left-to-right layouts the left half goes to the previous story; in
                // right-to-left layouts the mapping is mirrored.
                if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                    StoryTouchHandler.this.getOnPreviousClick().invoke();
                } else {
                    // Next is invoked with true on every tap path in this handler.
                    StoryTouchHandler.this.getOnNextClick().invoke(true);
                }
            } else if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                StoryTouchHandler.this.getOnNextClick().invoke(true);
            } else {
                StoryTouchHandler.this.getOnPreviousClick().invoke();
            }
        }

        @Override
        public void onTouchUp() {
            super.onTouchUp();
            // Runs after the base touch-ended and resume callbacks, so the controls toggle last on
            // every release.
            StoryTouchHandler.this.getOnToggleControls().invoke();
        }

        @Override
        public void onDoubleClick(Pair<Float, Float> clickCoordinates) {
            Intrinsics.checkNotNullParameter(clickCoordinates, "clickCoordinates");
            // Uses the same half split and direction mapping as onClick, so a double tap moves one
            // step, just as a tap does.
            if (clickCoordinates.getFirst().floatValue() < screenSize.getFirst().intValue() / 2) {
                if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                    StoryTouchHandler.this.getOnPreviousClick().invoke();
                } else {
                    StoryTouchHandler.this.getOnNextClick().invoke(true);
                }
            } else if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                StoryTouchHandler.this.getOnNextClick().invoke(true);
            } else {
                StoryTouchHandler.this.getOnPreviousClick().invoke();
            }
        }
    }

    /**
     * Taps toggle controls instead of navigating, and double taps seek by screen half. Long press
     * and touch-up keep the base pause and resume without toggling controls.
     */
    public final class VodTouchHandler extends TouchActionHandler {
        public VodTouchHandler() {
            super();
        }

        @Override
        public void onClick(Pair<Float, Float> clickCoordinates) {
            Intrinsics.checkNotNullParameter(clickCoordinates, "clickCoordinates");
            // The tap position is not used; any tap anywhere toggles controls.
            StoryTouchHandler.this.getOnToggleControls().invoke();
        }

        @Override
        public void onDoubleClick(Pair<Float, Float> clickCoordinates) {
            Intrinsics.checkNotNullParameter(clickCoordinates, "clickCoordinates");
            // Same integer split as the standard handler: with width 1080, x 600 is the right
            // half, which seeks forward in left-to-right layouts and backward in right-to-left
            // ones.
            if (clickCoordinates.getFirst().floatValue() < screenSize.getFirst().intValue() / 2) {
                Function0<Unit> action = null;
                // In left-to-right layouts the left half seeks backward; in right-to-left layouts
                // it seeks forward.
                if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                    Function0<Unit> supplier = StoryTouchHandler.this.onSeekBackward;
                    if (supplier == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onSeekBackward");
                    } else {
                        action = supplier;
                    }
                } else {
                    Function0<Unit> supplier2 = StoryTouchHandler.this.onSeekForward;
                    if (supplier2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onSeekForward");
                    } else {
                        action = supplier2;
                    }
                }
                action.invoke();
            } else {
                Function0<Unit> action2 = null;
                // The right half mirrors the left: forward in left-to-right layouts, backward
                // otherwise.
                if (StoryTouchHandler.this.getLayoutDirectionLtr().invoke()) {
                    Function0<Unit> supplier3 = StoryTouchHandler.this.onSeekForward;
                    if (supplier3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onSeekForward");
                    } else {
                        action2 = supplier3;
                    }
                } else {
                    Function0<Unit> supplier4 = StoryTouchHandler.this.onSeekBackward;
                    if (supplier4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onSeekBackward");
                    } else {
                        action2 = supplier4;
                    }
                }
                action2.invoke();
            }
        }
    }
}
