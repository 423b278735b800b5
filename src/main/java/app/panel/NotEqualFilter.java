package app.panel;

import app.makeup2.MakeupData.Effect;

/**
 * Compares by identity, not equals, so only that exact instance is filtered out.
 */
public final class NotEqualFilter implements iu.f_2 {
    public Effect target;

    public NotEqualFilter(Effect effect) {
        this.target = effect;
    }

    public final boolean test(Object obj) {
        return ((Effect) obj) != this.target;
    }
}
