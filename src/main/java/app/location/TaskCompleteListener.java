package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import api.ResultHolder;

public final class TaskCompleteListener implements OnCompleteListener {

  public final ResultHolder completer;

  public TaskCompleteListener(ResultHolder completer) {
    this.completer = completer;
  }

  @Override
  public final void onComplete(Task task) {
    ResultHolder holder = completer;
    // Checked in this order; a task that matches neither branch is failed with its exception's
    // status.
    if (task.r()) {
      holder.setResult(Status.h);
    } else if (task.p()) {
      holder.setFailedResult(Status.l);
    } else {
      Exception e = task.getException();
      // An ApiException keeps its own status; any other exception, or none, maps to one fixed
      // status.
      if (e instanceof ApiException) {
        holder.setFailedResult(((ApiException) e).getStatus());
      } else {
        holder.setFailedResult(Status.j);
      }
    }
  }
}
