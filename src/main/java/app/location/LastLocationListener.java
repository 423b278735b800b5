/*
 * Connects the last-location task to the thread blocked in getLastLocation. When the task
 * completes, it stores the location if the task succeeded and then releases the latch.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LastLocationListener implements OnCompleteListener {

  public final AtomicReference locationRef;
  public final CountDownLatch latch;

  public LastLocationListener(
      AtomicReference atomicReference, CountDownLatch countDownLatch) {
    locationRef = atomicReference;
    latch = countDownLatch;
  }

  @Override
  public final void onComplete(Task task) {
    AtomicReference atomicReference = locationRef;
    CountDownLatch countDownLatch = latch;
    if (task.isSuccessful()) {
      atomicReference.set((Location) task.getResult());
    }
    // The latch is counted down whether or not the task succeeded. On failure the reference stays
    // null, so the waiter returns null.
    countDownLatch.countDown();
  }
}
