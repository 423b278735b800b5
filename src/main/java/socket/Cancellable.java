package socket;

/**
 * Handle returned by Scheduler for stopping a pending or repeating callback.
 */
public interface Cancellable {
	/**
	 * Cancel this action
	 */
	void cancel();

	/**
	 * True if action is cancelled, false otherwise
	 */
	boolean isCancelled();
}
