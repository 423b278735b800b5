/*
 * Shared stateless RxJava function that converts an Android Pair through LookMapper.fromPair;
 * getInstance returns the single static instance.
 */
package app.panel;

import android.util.Pair;

public final class PairMapper implements io.reactivex.functions.Function {
    public static final PairMapper INSTANCE = new PairMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public final Object apply(Object obj) {
        return LookMapper.fromPair((Pair) obj);
    }
}
