/*
 * Runnable that, when run, calls VtoPalette.PatternMajorPalette.returnSinglePattern with the
 * palette and callback captured at construction, so the call can be posted to another thread or
 * executor and run there.
 */
package com.renvivel.perfectlib;

public final class PaletteRunnable implements Runnable {
    public final VtoPalette.PatternMajorPalette palette;
    public final VtoObject.Callback callback;

    public PaletteRunnable(final VtoPalette.PatternMajorPalette palette, final VtoObject.Callback callback) {
        this.palette = palette;
        this.callback = callback;
    }

    public static Runnable create(final VtoPalette.PatternMajorPalette palette, final VtoObject.Callback callback) {
        return new PaletteRunnable(palette, callback);
    }

    @Override
    public final void run() {
        VtoPalette.PatternMajorPalette.returnSinglePattern(this.palette, this.callback);
    }
}
