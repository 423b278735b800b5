package app.download2;

import io.reactivex.functions.Function;

/**
 * A stateless singleton mapping any Throwable to an error Single through NetworkTaskManager.errorOf.
 */
public final class ThrowableMapper
		implements
			Function<Throwable, io.reactivex.SingleSource>{

	public static Function<Throwable, io.reactivex.SingleSource> getInstance(){
		return INSTANCE;
	}

	
	public static final ThrowableMapper INSTANCE = new ThrowableMapper();

	@Override
	public final io.reactivex.SingleSource apply(Throwable t) {
		return NetworkTaskManager.errorOf(t);
	}
	
}
