/*
 * Wraps a ScheduledFuture as a Cancellable. cancel passes true, so a task that is already running
 * gets interrupted, and isCancelled reports the future's own state.
 */
package socket;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledCancellable implements Cancellable {
	public final ScheduledFuture<?> scheduledFuture;

	public ScheduledCancellable(ScheduledFuture<?> scheduledFuture) {
		Intrinsics.checkNotNullParameter(scheduledFuture, "scheduledFuture");
		this.scheduledFuture = scheduledFuture;
	}

	@Override
	public void cancel() {
		this.scheduledFuture.cancel(true);
	}

	@Override
	public boolean isCancelled() {
		return this.scheduledFuture.isCancelled();
	}
}
