/*
 * Wraps a Status and, when asked for a result, passes that status to StatusHelper.check instead of
 * producing one. onResult never returns normally, because throw null raises a
 * NullPointerException.
 */
package app.crypto;

import auth.ResultType;

import com.google.android.gms.common.api.Status;

public final class FailedResult implements ResultHandler {
    public final Status status;

    @Override
    public final void onResult(ResultType resultType, Object... args) {
        StatusHelper.check(status);
        throw null;
    }

    public FailedResult(FailedResultOwner owner, Status status) {
        this.status = status;
    }
}
