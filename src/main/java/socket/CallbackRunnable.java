/*
 * Adapts a Kotlin no-argument function to Runnable. Calling run invokes the function and throws if
 * the invocation returns null.
 */
package socket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable implements Runnable {

	public final Function0 callback;

	public CallbackRunnable(Function0 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Intrinsics.checkNotNullExpressionValue(callback.invoke(), "invoke(...)");
	}
}
