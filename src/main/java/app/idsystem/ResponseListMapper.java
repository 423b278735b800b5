/*
 * Stateless RxJava function that passes a List to DownloadMakeupHandle.firstFile and returns that
 * result; input that is not a List throws ClassCastException.
 */
package app.idsystem;

import java.util.List;

public final class ResponseListMapper implements io.reactivex.functions.Function {
  public static final ResponseListMapper INSTANCE = new ResponseListMapper();

  @Override
  public final Object apply(Object obj) {
    List list = (List) obj;
    return MakeupDownloadFactory.DownloadMakeupHandle.firstFile(list);
  }

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }
}
