package com.app.sugarcosmetics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** What a screen test asks of a view that the user reads or taps: it is shown, has a size and lies in the window. */
public final class OnScreen {

    private OnScreen() {
    }

    /** Asserts that the view is shown on screen with a size (a scrolling screen is scrolled to it first). */
    public static void assertShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        String name = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off screen", view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty());
    }

    /** Asserts that the view shows this text, on screen with a size. */
    public static void assertShows(String text, TextView view) {
        org.junit.Assert.assertEquals(text, view.getText().toString());
        assertShown(view);
    }

    /** A view that the person scrolls to, to read or tap it: it is then shown with a size. */
    public static <V extends View> V scrolledTo(V view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(view);
        return view;
    }

    /** The text that the person scrolls to and reads. */
    public static String shownText(View view) {
        return ((TextView) scrolledTo(view)).getText().toString();
    }
}
