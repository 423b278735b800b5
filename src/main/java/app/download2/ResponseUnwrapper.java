/*
 * A shared, stateless Rx map function used by Builder.start. It turns an HttpResponse into its
 * non-null converted result through Builder.getResult.
 */
package app.download2;

public final class ResponseUnwrapper implements io.reactivex.functions.Function {

  public static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object response) {
    return HttpRequestTask.Builder.getResult((HttpRequestTask.HttpResponse) response);
  }
}
