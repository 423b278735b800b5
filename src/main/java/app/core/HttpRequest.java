package app.core;

import android.text.TextUtils;
import android.util.Pair;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.google.common.base.Preconditions;
import android.net.Uri;

/**
 * Represents a HTTP request, and provides utility methods
 * to manipulate URL and parameters, including query parameters in the URL
 */
public final class HttpRequest {
    /**
     * All fields default to "", so the getters return "" rather than null when the URL is empty.
     */
    public String url = "";
    public String host = "";
    public String fragment = "";
    public final List<Pair<String, String>> queryParams = new ArrayList<>();
    public final List<Pair<String, Object>> formParams = new ArrayList<>();

    /**
     * Creates the request with the specified URL.<p>
     * This constructor also extracts the query parameters in the URL.
     *
     * @param url the URL, can't be <code>null</code>
     * @throws NullPointerException if the url is null
     */
    public HttpRequest(final String url) {
        try {
            // An empty URL leaves url and host as "" and adds no parameters.
            if (url.isEmpty()) {
                return;
            }
            // Splits on every '?'. Only the first part becomes url, and only the second part is
            // parsed for parameters.
            final String urlSlipParts[] = url.split("\\?");
            // Happens when the URL consists only of '?' characters, e.g. "?", because split drops
            // trailing empty strings.
            if (urlSlipParts.length == 0) {
                return;
            }
            this.url = urlSlipParts[0];
            if (urlSlipParts.length > 1) {
                final String tokens[] = urlSlipParts[1].split("&");
                for (final String pair : tokens) {
                    // A pair must split into exactly two parts. "a=b=c", "k=", "=v" and a bare
                    // "flag" are all skipped.
                    final String pv[] = pair.split("=");
                    final String param = pv[0];
                    // Only the value is decoded. The name is kept as written.
                    final String value = pv.length == 2 ? Uri.decode(pv[1]) : "";
                    if (TextUtils.isEmpty(param) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    queryParams.add(new Pair<String, String>(param, value));
                }
            }
            // Host is parsed from the part before '?'. A URL without a known scheme, e.g.
            // "example.com/x", makes URL throw, and that exception is passed to
            // Exceptions.propagate and thrown.
            this.host = new URL(urlSlipParts[0]).getHost();
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Adds the query parameter with the specified key.<p>
     * It adds the param if and only if the key is not empty and the value is not null.
     *
     * @param key   the key, which can't be null or empty string
     * @param value the value to add to the parameter value
     */
    public final <T> void addParam(final String key, final T value) {
        // Only a null value is skipped. An empty string is added, and other values are stored via
        // toString, so 5 becomes "5".
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        queryParams.add(new Pair<String, String>(key, value.toString()));
    }

    /**
     * Returns the url without any keys
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Returns the fragment.
     */
    public final String getFragment() {
        return fragment;
    }

    /**
     * Builds the query string for query parameters in the constructor.
     *
     * @return the query string for query parameters.
     * If the request does not have any query parameters, an empty string will be returned.
     */
    public final String buildQueryString() {
        // Keys and values are UTF-8 encoded and joined with '&', with no leading '?'. Example: key
        // "a b", value "x&y" gives "a%20b=x%26y".
        final boolean hasQueryParams = hasQueryParams();
        if (!hasQueryParams) {
            return "";
        }
        final StringBuilder path = new StringBuilder();
        boolean first = true;

        for (Pair<String, String> param : queryParams) {
            final String key = param.first;
            final String value = param.second;
            // The constructor and addParam never store an empty key. This guards entries added
            // directly to the public list.
            if (key.isEmpty()) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                path.append("&");
            }
            try {
                // URLEncoder turns a space into '+' and a literal '+' into "%2B", so this
                // replacement only changes encoded spaces.
                path.append(URLEncoder.encode(key, "UTF-8").replaceAll("\\+", "%20"));
                path.append("=");
                path.append(URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20"));
            } catch (Throwable e) {
                throw Exceptions.propagate(e);
            }
        }
        return path.toString();
    }

    /**
     * Builds the URL for the request based on the url and query parameters.
     *
     * @return the URL for the request.
     * If the request does not have any query parameters, a copy of the URL which was passed to the
     * constructor will be returned.
     */
    public final String buildUrl() {
        final StringBuilder sb = new StringBuilder();
        if (url != null && !url.isEmpty()) {
            sb.append(url);
        }

        if (hasQueryParams()) {
            boolean first = true;
            for (Pair<String, String> param : queryParams) {
                final String key = param.first;
                String value = param.second;
                if (key.isEmpty()) {
                    continue;
                }

                String queries = "&";
                // The first appended pair gets '?' and the rest get '&', so url must not already
                // contain a query.
                if (first) {
                    queries = "?";
                    first = false;
                }
                sb.append(queries);

                try {
                    value = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    Logger.error("HttpRequest", "getRequestURL can't encode parameters", e);
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Returns if the http request has form parameters.
     *
     * @return <code>true</code> if the request has form parameters, or  <code>false</code> otherwise.
     */
    public final boolean hasFormParams() {
        return !NullSafeCollections.isEmptyCollection(formParams);
    }

    /**
     * Returns if the http request has the request parameter for the specified key.
     *
     * @param key the key to find the corresponding request parameter.
     * @return <code>true</code> if the request parameter with the specified key exists, or
     * <code>false</code> otherwise.
     * @throws NullPointerException if the key is null.
     */
    public final boolean hasParam(final String key) {
        // Searches only query parameters, by exact case-sensitive key. Form parameters are not
        // checked.
        Objects.requireNonNull(key, "key can't be null");
        final boolean paramExists;
        // The labeled block lets the final local be assigned exactly once on each path.
        outer:
        {
            for (Pair<String, String> param : queryParams) {
                if (key.equals(param.first)) {
                    paramExists = true;
                    break outer;
                }
            }
            paramExists = false;
        }
        return paramExists;
    }

    /**
     * Returns if the http request has query parameters.
     *
     * @return <code>true</code> if the request has query parameters, or  <code>false</code> otherwise.
     */
    public final boolean hasQueryParams() {
        return !NullSafeCollections.isEmptyCollection(queryParams);
    }

    /**
     * Write multipart to the output stream.
     */
    public final void writeMultipart(final OutputStream ostream, final String boundary) {
        // Without form parameters nothing is written, not even the closing boundary.
        if (!hasFormParams()) {
            return;
        }
        final PrintWriter codec;
        codec = new PrintWriter(ostream);
        for (final Iterator<Pair<String, Object>> iterator = formParams.iterator(); ; ) {
            if (!iterator.hasNext()) {
                break;
            }
            final Pair<String, Object> item = iterator.next();
            final String key = item.first;
            final Object value = item.second;
            Preconditions.checkNotNull(value);
            try {
                // Each part starts with "--" plus the boundary and CRLF, as multipart/form-data
                // requires.
                codec.append("--").append(boundary).append("\r\n");
                codec.append("Content-Disposition: form-data; name=\"").append(key).append("\"");
                codec.append("\r\n\r\n").append(String.valueOf(value)).append("\r\n");
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
        // The closing delimiter is "--" plus the boundary plus "--".
        codec.append("--").append(boundary).append("--").append("\r\n").flush();
        // Closing the PrintWriter also closes ostream.
        codec.close();
    }
}
