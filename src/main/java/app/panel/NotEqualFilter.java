/*
 * RxJava predicate that passes every Effect except the one held in target; the comparison is by
 * reference, so an equal but distinct Effect still passes.
 */
package app.panel;

import app.makeup2.MakeupData.Effect;

public final class NotEqualFilter implements io.reactivex.functions.Predicate {
    public Effect target;

    public NotEqualFilter(Effect effect) {
        this.target = effect;
    }

    public final boolean test(Object obj) {
        return ((Effect) obj) != this.target;
    }
}
