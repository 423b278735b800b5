/*
 * Builds and runs one HTTP GET or POST as a NetworkTask. When the task is called, executeRequest
 * gets a request from the supplier, adds an aid parameter and sends it through requestWithRetry.
 * It then passes the UTF-8 body text to the converter and wraps the result with the status code.
 * All settings come from the nested Builder, whose static getters the private constructor reads.
 * The Builder can also start a task through a NetworkTaskManager as an Rx Single. responseCode is
 * shared mutable state that every attempt overwrites.
 */
package app.download2;

import android.text.TextUtils;
import android.util.Pair;

import app.context.AppContext;
import app.core.Exceptions;
import app.core.HttpRequest;
import app.core.IdGenerator;
import app.core.Logger;
import app.io.IoUtils;
import com.renvivel.uma.DeviceInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

/**
 * Network task that sends an HTTP GET or POST request and converts the response.
 */
public final class HttpRequestTask<Result> extends NetworkTask {

  /**
   * Connect and read timeouts in milliseconds for the attempts before the last one. With these two
   * entries, requestWithRetry tries at 3000 ms, then at 6000 ms, and finally at 21000 ms.
   */
  public static final List<Integer> RETRY_TIMEOUTS = com.google.common.collect.ImmutableList.of(3000, 6000);

  // used for indexing for trace logs.
  public final int requestId;

  /**
   * Supplies the HttpRequest. It is read on each executeRequest call and again on each toString
   * call.
   */
  public final ResultSupplier urlUtils;
  public final ResponseConverter<Result> responseConverter;
  public final HttpMethod method;
  public final List<Pair<String, String>> headers;
  /**
   * Set by requestPost or requestGet once a response code arrives, and never reset between
   * attempts. After a failed attempt it can still hold an earlier attempt's code.
   */
  public int responseCode;

  private HttpRequestTask(Builder<Result> builder) {
    super(Builder.getPriority(builder));

    urlUtils = Builder.getUrlUtils(builder);
    responseConverter = Builder.getResponseConverter(builder);
    method = Builder.getMethod(builder);
    // build() copies the headers added so far, so headers added to the builder afterwards do not
    // reach this task.
    headers = Builder.getHeaders(builder).build();
    // Per-task id that tags every log line, so the lines of one request can be matched across
    // retries.
    requestId = IdGenerator.nextId();
  }

  @Override
  public Object call() {
    return executeRequest();
  }

  /**
   * Returns the first attempt that succeeds. A PauseException is rethrown at once instead of being
   * retried; any other failure is logged and the next timeout is tried. For example, failures at
   * 3000 and 6000 ms lead to a call at 21000 ms whose exception is not caught and reaches the
   * caller.
   */
  public Pair<HttpURLConnection, String> requestWithRetry(HttpRequest req) {
    for (int curTimeout : RETRY_TIMEOUTS) {
      try {
        return requestByMethod(req, curTimeout);
      } catch (PauseException e) {
        throw Exceptions.propagate(e);
      } catch (Throwable t) {
        Logger.error("RequestTask", "[request#" + requestId + "] failed. url=" + req.buildUrl() + ", retry timeout=" + curTimeout, t);
      }
    }
    //final retry
    return requestByMethod(req, 21000);
  }

  /**
   * Dispatches on the method fixed at build time. The default branch is reached only by an
   * HttpMethod constant that has no case here.
   */
  public Pair<HttpURLConnection, String> requestByMethod(HttpRequest request, int timeout) {
    switch (method) {
      case POST:
        return requestPost(request, timeout);

      case GET:
        return requestGet(request, timeout);

      default:
        throw new AssertionError();
    }
  }

  /**
   * Uses the same timeout for connect and read, and returns the connection together with the whole
   * body. The body loses its line breaks, because readLine strips them and the lines are appended
   * back to back. checkInterrupt runs before connecting, after setup, on every line read and at
   * the end, so the task's check is applied between these steps.
   */
  public Pair<HttpURLConnection, String> requestPost(HttpRequest request, int timeout) {
    checkInterrupt();
    HttpURLConnection connection = null;
    DataOutputStream os = null;
    InputStream is = null;
    try {
      if (request == null) {
        throw new RuntimeException("Input HttpRequest is null");
      }
      String postUrl = request.getUrl();
      if (postUrl == null) {
        throw new RuntimeException("Bad post url");
      }
      // getFragment() must not return null here, since equals is called on it. The multipart
      // branch opens buildUrl() and writes the params with writeMultipart. The other branch opens
      // the bare getUrl() and sends buildQueryString() as the body.
      if (request.getFragment().equals("multipart/form-data") && request.hasFormParams()) {
        URL url = new URL(request.buildUrl());
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // This sets a process-wide system property on every POST, so it affects more than this one
        // connection.
        System.setProperty("http.maxConnections", "10");
        checkInterrupt();
        connection.setRequestMethod(method.value);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");

        // The boundary is the current time in hex between ==== markers; for example, 255 ms gives
        // ====ff====. The same string goes into the header and into writeMultipart, so the two
        // always match.
        String boundary = "====" + Long.toHexString(System.currentTimeMillis()) + "====";
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // addRequestProperty appends values, so a custom header with the same name as a default
        // adds a second value instead of replacing it.
        for (Pair<String, String> h : headers) {
          connection.addRequestProperty(h.first, h.second);
        }
        connection.setDoOutput(true);
        // getOutputStream is where the connection is made, so a host lookup failure surfaces here.
        // It is logged as a warning and rethrown to the retry loop.
        try {
          os = new DataOutputStream(connection.getOutputStream());
        } catch (UnknownHostException e) {
          Logger.warn("RequestTask", "UnknownHostException :" + e.getMessage());
          throw e;
        }
        request.writeMultipart(os, boundary);
      } else {
        URL url = new URL(postUrl);
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        System.setProperty("http.maxConnections", "10");

        checkInterrupt();

        connection.setRequestMethod(method.value);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (Pair<String, String> h : headers) {
          connection.addRequestProperty(h.first, h.second);
        }
        connection.setDoOutput(true);
        String queryStr = request.buildQueryString();

        try {
          os = new DataOutputStream(connection.getOutputStream());
        } catch (UnknownHostException e) {
          Logger.warn("RequestTask", "UnknownHostException :" + e.getMessage());
          throw e;
        }
        // write post data
        os.write(queryStr.getBytes("UTF-8"));
        os.flush();
        os.close();
      }

      // For codes of 400 and above, HttpURLConnection.getInputStream throws. A POST error response
      // therefore ends as an exception, unlike in requestGet.
      responseCode = connection.getResponseCode();
      Logger.info("RequestTask", "response code #" + requestId + "::" + responseCode);
      is = connection.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = br.readLine()) != null) {
        checkInterrupt();
        sb.append(line);
      }
      br.close();
      checkInterrupt();
      return Pair.create(connection, sb.toString());
    } catch (Throwable t) {
      throw Exceptions.propagate(t);
    } finally {
      IoUtils.closeQuietly(is);
      IoUtils.closeQuietly(os);
      // The connection inside the returned Pair has already been disconnected by the time the
      // caller receives it.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * A null request or an empty buildUrl() fails before any connection is opened. Unlike POST, the
   * timeouts are set after the headers, but still before getResponseCode, which is where the
   * connection happens.
   */
  public Pair<HttpURLConnection, String> requestGet(HttpRequest request, int timeout) {
    if (request == null) {
      throw new RuntimeException("Input HttpRequest is null");
    }
    String urlStr = request.buildUrl();
    if (TextUtils.isEmpty(urlStr)) {
      throw new RuntimeException("Get empty url");
    }
    HttpURLConnection connection = null;
    InputStream is = null;
    try {
      URL url = new URL(urlStr);
      connection = (HttpURLConnection) url.openConnection();

      checkInterrupt();

      connection.setRequestMethod(method.value);
      connection.setRequestProperty("User-Agent", "Mozilla/5.0");
      for (Pair<String, String> h : headers) {
        connection.addRequestProperty(h.first, h.second);
      }
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      responseCode = connection.getResponseCode();
      Logger.info("RequestTask", "response code #" + requestId + "::" + responseCode);
      StringBuilder sb = new StringBuilder();
      // For codes of 400 and above the body is not read, and an empty string is returned, so the
      // converter is given "".
      if (responseCode < 400) {
        is = connection.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line;
        while ((line = br.readLine()) != null) {
          checkInterrupt();
          sb.append(line);
        }
        br.close();
      }
      checkInterrupt();
      return Pair.create(connection, sb.toString());
    } catch (Throwable t) {
      throw Exceptions.propagate(t);
    } finally {
      IoUtils.closeQuietly(is);
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Execute the specific HTTP request and parse the response data and return.
   *
   * @return the request result.
   */
  public HttpResponse<Result> executeRequest() {
    // Adds the aid device parameter once, before any attempt, so every retry sends it. The logged
    // url is built after that parameter is added.
    try {
      HttpRequest request = urlUtils.get();
      request.addParam("aid", DeviceInfo.getAid(AppContext.getContext()));
      String url = request.buildUrl();
      Logger.info("RequestTask", "[runImpl#" + requestId + "] url=" + url);
      Pair<HttpURLConnection, String> pair = requestWithRetry(request);

      HttpURLConnection con = pair.first;
      String response = pair.second;
      Logger.info("RequestTask", "[runImpl#" + requestId + "] responseCode=" + responseCode + ", response=" + response);

      // Conversion runs only after a successful attempt. A converter exception is rethrown in the
      // same way as a network error.
      Result retVal = responseConverter.convert(response);
      Logger.info("RequestTask", "[runImpl#" + requestId + "] convert response end");
      return new HttpResponse<>(con, retVal);
    } catch (Throwable t) {
      throw Exceptions.propagate(t);
    }
  }

  @Override
  public String toString() {
    // Calls urlUtils.get() and buildUrl() again each time it runs, so printing a task invokes the
    // supplier.
    return com.google.common.base.MoreObjects.toStringHelper("RequestTask")
        .add("requestMethod", method)
        .add("url", urlUtils.get().buildUrl())
        .add("priority", getPriority())
        .toString();
  }

  /**
   * Pairs the converted result with the status code. The constructor reads that code from the
   * connection and can throw IOException from getResponseCode.
   */
  public static final class HttpResponse<RESULT> {

    public final int code;
    public final RESULT result;

    public HttpResponse(HttpURLConnection connection, RESULT result) throws IOException {
      super();
      this.code = connection.getResponseCode();
      this.result = result;
    }

    public final int getCode() {
      return code;
    }

    public final RESULT getResult() {
      return result;
    }
  }

  public enum HttpMethod {
    POST("POST"),
    GET("GET");

    public final String value;

    HttpMethod(String value) {
      this.value = value;
    }
  }

  /**
   * Defaults to GET at NORMAL priority. The supplier and converter are required and checked for
   * null at construction. The static getters exist for HttpRequestTask's private constructor.
   */
  public static final class Builder<Result> {
    public final ResultSupplier urlUtils;
    public final ResponseConverter<Result> responseConverter;
    public NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
    public HttpMethod method = HttpMethod.GET;
    public final com.google.common.collect.ImmutableList.Builder<Pair<String, String>> headers = com.google.common.collect.ImmutableList.builder();

    public Builder(ResultSupplier urlUtils, ResponseConverter<Result> responseConverter) {
      this.urlUtils = Objects.requireNonNull(urlUtils, "urlUtils can't be null");
      this.responseConverter = Objects.requireNonNull(responseConverter, "responseConverter can't be null");
    }

    /**
     * Used by ResponseUnwrapper. A null converted result throws NullPointerException here, which
     * becomes an error in the Single returned by start.
     */
    public static <Result> Result getResult(HttpResponse<Result> response) {
      return Objects.requireNonNull(response.getResult());
    }

    public static NetworkTaskManager.Priority getPriority(Builder builder) {
      return builder.priority;
    }

    public static ResultSupplier getUrlUtils(Builder builder) {
      return builder.urlUtils;
    }

    public static ResponseConverter getResponseConverter(Builder builder) {
      return builder.responseConverter;
    }

    public static HttpMethod getMethod(Builder builder) {
      return builder.method;
    }

    public static com.google.common.collect.ImmutableList.Builder<Pair<String, String>> getHeaders(Builder builder) {
      return builder.headers;
    }

    /**
     * Rejects a null key or value. Headers keep the order they were added in, and duplicates are
     * kept.
     */
    public Builder<Result> addHeader(String key, String value) {
      headers.add(new Pair<>(Objects.requireNonNull(key), Objects.requireNonNull(value)));
      return this;
    }

    public HttpRequestTask<Result> build() {
      Logger.info("RequestTask", "[build] start");
      HttpRequestTask<Result> ret = new HttpRequestTask<>(this);
      Logger.info("RequestTask", "[build] end");
      return ret;
    }

    public Builder<Result> setPriority(NetworkTaskManager.Priority priority) {
      this.priority = Objects.requireNonNull(priority, "priority can't be null");
      return this;
    }

    /**
     * Start this request task w/o the response object(Response&lt;Result&gt;)
     *
     * @param ntm       the network task manager
     * @param scheduler the scheduler
     * @return a stream that emits the converted result.
     * @see #startWithResponseWrapper(NetworkTaskManager, io.reactivex.Scheduler)
     */
    public io.reactivex.Single<Result> start(NetworkTaskManager ntm, final io.reactivex.Scheduler scheduler) {
      // Delegates to startWithResponseWrapper and maps each HttpResponse to its result, dropping
      // the status code.
      Logger.info("RequestTask", "[start] start");
      io.reactivex.Single<Result> ret = startWithResponseWrapper(ntm, scheduler)
          .map(ResponseUnwrapper.getInstance());
      Logger.info("RequestTask", "[start] end");
      return ret;
    }

    /**
     * Start this request task with the response object(Response&lt;Result&gt;).
     *
     * @param ntm       the network task manager
     * @param scheduler the scheduler
     * @return a stream that emits a HTTP response.
     * @see #start(NetworkTaskManager, io.reactivex.Scheduler)
     */
    public io.reactivex.Single<HttpResponse<Result>> startWithResponseWrapper(NetworkTaskManager ntm, final io.reactivex.Scheduler scheduler) {
      Logger.info("RequestTask", "[startWithResponseWrapper] start");
      // Creates a new task on every call, so each call is an independent request with its own
      // requestId.
      final HttpRequestTask<Result> task = new HttpRequestTask<>(this);
      Logger.info("RequestTask", "[startWithResponseWrapper] requestRx");
      io.reactivex.Single<HttpResponse<Result>> observable = ntm.requestRx(task, scheduler);
      Logger.info("RequestTask", "[startWithResponseWrapper] end");
      return observable;
    }

  }

}
