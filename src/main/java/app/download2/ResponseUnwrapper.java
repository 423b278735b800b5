package app.download2;

public final class ResponseUnwrapper implements iu.e_2 {

  public static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

  public static iu.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object response) {
    // Fails with NullPointerException if the response carries a null result.
    return HttpRequestTask.Builder.getResult((HttpRequestTask.HttpResponse) response);
  }
}
