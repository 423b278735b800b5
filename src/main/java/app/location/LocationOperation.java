/*
 * Base for location operations on LocationApis.API whose result is a Status. a forwards the result
 * typed as ApiResult, and g returns the given Status itself as the ApiResult.
 */
package app.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import results.ApiResult;

/** Base class for location operations whose result is a status. */
public abstract class LocationOperation extends com.google.android.gms.common.api.internal.a_2 {

  public LocationOperation(GoogleApiClient googleApiClient) {
    super(LocationApis.API, googleApiClient);
  }

  @Override
  public final void a(Object obj) {
    super.a((ApiResult) obj);
  }

  @Override
  public final ApiResult g(Status status) {
    return status;
  }
}
