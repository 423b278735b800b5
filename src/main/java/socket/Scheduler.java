package socket;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every delay and period is counted in the passed timeUnit; e.g. 5 with SECONDS waits five
 * seconds.
 */
public interface Scheduler {
	/**
	 * Execute callback after delay
	 *
	 * @return Cancellable instance to allow cancelling or checking if scheduled action is cancelled
	 */
	Cancellable schedule(long delay, TimeUnit timeUnit, Function0<Unit> callback);

	/**
	 * Execute callback after initialDelay repeating at intervals of period
	 *
	 * @return Cancellable instance to allow cancelling or checking if scheduled action is cancelled
	 */
	Cancellable scheduleAtFixedRate(long initialDelay, long period, TimeUnit timeUnit, Function0<Unit> callback);
}
