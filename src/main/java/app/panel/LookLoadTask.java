/*
 * Callable that holds one palette and, only when invoked, asks PanelDataCenter for that palette's
 * unmodifiable pattern list. The work is deferred until call(); of is shorthand for the
 * constructor.
 */
package app.panel;

import app.makeup2.MakeupData.Palette;

import java.util.concurrent.Callable;

public final class LookLoadTask implements Callable {
    public final Palette source;

    public LookLoadTask(Palette palette) {
        this.source = palette;
    }

    public static Callable of(Palette palette) {
        return new LookLoadTask(palette);
    }

    public final Object call() {
        return PanelDataCenter.getUnmodifiablePatternList(this.source);
    }
}
