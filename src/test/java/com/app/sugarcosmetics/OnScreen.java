package com.app.sugarcosmetics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** What a job's test asks of a view that the user reads or taps: it is shown, has a size and lies in the window. */
public final class OnScreen {

    private OnScreen() {
    }

    public static void assertShown(View view) {
        assertTrue(view + " is shown", view.isShown());
        assertTrue(view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " lies in the window", view.getGlobalVisibleRect(new Rect()));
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
