/*
 * Asks a remote endpoint for the device's public IP and returns it as a string, or a marker string
 * on failure, so it never throws for I/O or JSON errors. fetchPublicIp sends an HTTPS GET, reads
 * the whole body through readJson and takes its "ip" field. The connection is disconnected in
 * finally on every path.
 */
package app.fingerprint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PublicIpFetcher {

    public static String fetchPublicIp() {

        HttpsURLConnection httpsUrlConnection = null;

        try {
            URL url = new URL("https://approvals-api.getsimpl.com/my-ip");

            httpsUrlConnection = (HttpsURLConnection) url.openConnection();
            httpsUrlConnection.setRequestMethod("GET");
            // The short timeouts, 250 ms to connect and 150 ms per read, keep this blocking call
            // brief; exceeding either lands in the SocketTimeoutException branch.
            httpsUrlConnection.setReadTimeout(150);
            httpsUrlConnection.setConnectTimeout(250);

            final JSONObject json;
            final int responseCode = httpsUrlConnection.getResponseCode();

            if (responseCode == HttpsURLConnection.HTTP_OK) {
                json = readJson(httpsUrlConnection);
                return json.getString("ip");
            }
            else {
                // Any status other than 200 yields "error" without reading the body.
                return "error";
            }
        } catch (SocketTimeoutException e) {
            return "timeout";
        } catch (Exception e) {
            // Other failures, such as a missing "ip" field, return the exception message, which
            // may be null.
            return e.getMessage();
        } finally {
            if (httpsUrlConnection != null) {
                httpsUrlConnection.disconnect();
            }
        }
    }

    public static JSONObject readJson(HttpsURLConnection connection) throws IOException, JSONException {
        // Decodes with the platform default charset and joins lines with no separator, so line
        // breaks in the body are dropped before parsing.
        final BufferedReader streamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        final StringBuilder responseStrBuilder = new StringBuilder();

        String inputStr;

        while ((inputStr = streamReader.readLine()) != null) {
            responseStrBuilder.append(inputStr);
        }

        streamReader.close();

        return new JSONObject(responseStrBuilder.toString());
    }
}
