package app.panel;

import android.util.Pair;

/**
 * Shared stateless adapter; any input that is not an android Pair throws ClassCastException.
 */
public final class PairMapper implements iu.e_2 {
    public static final PairMapper INSTANCE = new PairMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    public final Object apply(Object obj) {
        return LookMapper.fromPair((Pair) obj);
    }
}
