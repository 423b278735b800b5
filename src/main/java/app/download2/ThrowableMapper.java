package app.download2;

import io.reactivex.functions.Function;

/**
 * A stateless singleton mapping any Throwable to an Error through NetworkTaskManager.errorOf.
 */
public final class ThrowableMapper
		implements
			Function<Throwable, Error>{

	public static Function<Throwable, Error> getInstance(){
		return INSTANCE;
	}

	
	public static final ThrowableMapper INSTANCE = new ThrowableMapper();

	@Override
	public final Error apply(Throwable t) {
		return NetworkTaskManager.errorOf(t);
	}
	
}
