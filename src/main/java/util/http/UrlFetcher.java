/*
 * Performs an HTTPS GET request and returns its status and body. buildQuery first appends the
 * params map to the base url as a query string. fetch then opens the connection with ten-second
 * timeouts, sends every entry of headers as a request property, and reads the whole body as UTF-8
 * text into an HttpResponse. headers starts as an empty public map, so callers must fill it before
 * calling fetch. Checked exceptions from the network calls escape undeclared through SneakyThrows.
 */
package util.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import lombok.SneakyThrows;

import util.logging.Logger;
import util.text.Strings;

public class UrlFetcher {
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final String url;

    public UrlFetcher(String str, Map<String, String> hashMap) {
        this.url = str;
        this.params = hashMap;
        this.headers = new HashMap();
    }

    /**
     * Builds key=value pairs joined by '&' and appends them without any encoding. A null value is
     * written as an empty string after the '='. An empty map returns url unchanged.
     */
    public final String buildQuery(String url, Map<String, String> params) {
        String queryBuilded = "";
        for (Map.Entry<String, String> it : params.entrySet()) {
            // pairs after the first one are joined with '&'
            StringBuilder pair = queryBuilded.isEmpty() ? new StringBuilder() : Strings.newBuilder("&");
            pair.append(it.getKey());
            pair.append("=");
            pair.append(it.getValue() != null ? it.getValue() : "");
            queryBuilded = queryBuilded + pair.toString();
        }

        if (queryBuilded.isEmpty()) {
            return url;
        }

        // When url already has a query, the pairs are attached after an '&', and that '&' is left
        // out if url already ends with one; otherwise a '?' starts the query.
        if (url.contains("?")) {
            return Strings.concat(url, !url.endsWith("&") ? Strings.concat("&", queryBuilded) : queryBuilded);
        }

        return Strings.concatAll(url, "?", queryBuilded);
    }

    @SneakyThrows
    public HttpResponse fetch() {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String output = null;
        int statusCode;
        String fullUrl = buildQuery(this.url, this.params);
        Logger.instance.isLoggable(2);
        // The url must use https, because the connection is cast to HttpsURLConnection and any
        // other scheme fails with a ClassCastException.
        httpsURLConnection = (HttpsURLConnection) new URL(fullUrl).openConnection();
        try {
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            Iterator<Map.Entry<String, String>> iterator = this.headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                httpsURLConnection.addRequestProperty(next.getKey(), next.getValue());
            }
            httpsURLConnection.connect();
            // The status is read before the stream. For an error status, getInputStream throws, so
            // fetch ends with that exception and returns no HttpResponse.
            statusCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();

            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int charsRead;
                final char[] buf = new char[8 * 1024];
                StringBuilder builder = new StringBuilder();
                // Reads in 8K-character chunks until read returns -1, so bodies of any length are
                // collected whole.
                while ((charsRead = bufferedReader.read(buf)) != -1) {
                    builder.append(buf, 0, charsRead);
                }
                output = builder.toString();
            }
        } finally {
            // Runs after success or failure, so the stream is closed and the connection released
            // even when reading throws.
            if (inputStream != null) {
                inputStream.close();
            }

            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }

        return new HttpResponse(statusCode, output);
    }
}
