/*
 * Turns a finished Task into a Status on a ResultHolder. Success sets RESULT_SUCCESS, cancellation
 * sets RESULT_CANCELED, an ApiException sets its own status, and any other failure sets
 * RESULT_INTERNAL_ERROR.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {

  public final ResultHolder completer;

  public TaskCompleteListener(ResultHolder completer) {
    this.completer = completer;
  }

  @Override
  public final void onComplete(Task task) {
    ResultHolder holder = completer;
    if (task.isSuccessful()) {
      holder.setResult(Status.RESULT_SUCCESS);
    } else if (task.isCanceled()) {
      holder.setFailedResult(Status.RESULT_CANCELED);
    } else {
      Exception e = task.getException();
      if (e instanceof ApiException) {
        holder.setFailedResult(((ApiException) e).getStatus());
      } else {
        holder.setFailedResult(Status.RESULT_INTERNAL_ERROR);
      }
    }
  }
}
