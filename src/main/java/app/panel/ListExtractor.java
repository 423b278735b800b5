/*
 * Shared stateless RxJava function that maps an Effect to the value of its getType; getInstance
 * returns the single static instance, so callers need not allocate one.
 */
package app.panel;

import app.makeup2.MakeupData.Effect;

public final class ListExtractor implements io.reactivex.functions.Function {
    public static final ListExtractor INSTANCE = new ListExtractor();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public final Object apply(Object obj) {
        return ((Effect) obj).getType();
    }
}
