package com.app.sugarcosmetics;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/** What a job's test asks of a view that the user reads or taps: it is shown, has a size and lies in the window. */
public final class OnScreen {

    private OnScreen() {
    }

    public static void assertShown(View view) {
        assertTrue(view + " is shown", view.isShown());
        assertTrue(view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " lies in the window", view.getGlobalVisibleRect(new Rect()));
    }
}
