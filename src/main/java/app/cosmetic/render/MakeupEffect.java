/*
 * Base for makeup render passes: a GlFilter carrying an applied flag that starts false and that
 * callers set and read.
 */
package app.cosmetic.render;

import gl.GlFilter;

public abstract class MakeupEffect extends GlFilter {

    public boolean applied = false;

    public MakeupEffect() {
        super();
    }

    public MakeupEffect(String vert, String frag) {
        super(vert, frag);
    }

    public final void setApplied(boolean value) {
        applied = value;
    }

    public boolean isApplied() {
        return applied;
    }
}
