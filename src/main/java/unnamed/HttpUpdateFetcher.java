/*
 * Fetches an update description over HttpURLConnection and reports either the response text or an
 * UpdateError to the callback. With no body it sends a GET. With a body it sends that byte array
 * as a form-encoded POST.
 */
package unnamed;

import ezy.boost.update.UpdateError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUpdateFetcher implements UpdateRequester {

    /**
     * null selects GET in fetch; a non-null array is written unchanged as the POST body.
     */
    final byte[] body;

    public HttpUpdateFetcher() {
        body = null;
    }

    public HttpUpdateFetcher(byte[] body) {
        this.body = body;
    }

    @Override
    public void fetch(UpdateCallback callback, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Accept", "application/json");
            if (body == null) {
                conn.setRequestMethod("GET");
                conn.connect();
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Content-Length is the byte count of the array; for example, a 12-byte array
                // sends "12".
                conn.setRequestProperty("Content-Length", Integer.toString(body.length));
                conn.getOutputStream().write(body);
            }
            // Only status 200 counts as success. Any other code, for example 201 or 304, is passed
            // as text in a CHECK_HTTP_STATUS error.
            if (conn.getResponseCode() == 200) {
                callback.onSuccess(StreamUtils.readString(conn.getInputStream()));
            } else {
                callback.onError(new UpdateError(UpdateError.CHECK_HTTP_STATUS, conn.getResponseCode() + ""));
            }
        } catch (IOException e) {
            // Any IOException, whether from connecting, writing or reading, becomes CHECK_IO_ERROR
            // without a status code.
            e.printStackTrace();
            callback.onError(new UpdateError(UpdateError.CHECK_IO_ERROR));
        } finally {
            // Runs on success, on error and after an exception alike, and releases the connection.
            if (conn != null)
                conn.disconnect();
        }
    }
}
