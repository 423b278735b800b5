/*
 * Static pass-through helpers for Android's CaptioningManager. Each takes the manager as its first
 * argument and forwards one call. The calls cover registering and removing a caption-change
 * listener and reading the caption font scale, locale, user style and enabled flag. There is no
 * state of its own.
 */
package ui.compat;

import android.view.accessibility.CaptioningManager;

import java.util.Locale;

public abstract class CaptioningCompat {
    /**
     * The same listener instance must later go to removeChangeListener to stop receiving updates.
     */
    public static void addChangeListener(CaptioningManager captioningManager, CaptioningManager.CaptioningChangeListener captioningChangeListener) {
        captioningManager.addCaptioningChangeListener(captioningChangeListener);
    }

    public static float getFontScale(CaptioningManager captioningManager) {
        return captioningManager.getFontScale();
    }

    /**
     * The locale can be null when the user has set no caption language preference.
     */
    public static Locale getLocale(CaptioningManager captioningManager) {
        return captioningManager.getLocale();
    }

    public static CaptioningManager.CaptionStyle getUserStyle(CaptioningManager captioningManager) {
        return captioningManager.getUserStyle();
    }

    public static boolean isEnabled(CaptioningManager captioningManager) {
        return captioningManager.isEnabled();
    }

    public static void removeChangeListener(CaptioningManager captioningManager, CaptioningManager.CaptioningChangeListener captioningChangeListener) {
        captioningManager.removeCaptioningChangeListener(captioningChangeListener);
    }
}
