// Stand-in for Volley's HurlStack: makes the HTTP GET with HttpURLConnection, using the request's
// timeout, and returns the body; a status outside 2xx is an error.
package com.android.volley.toolbox;

import com.android.volley.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HurlStack {

    byte[] executeRequest(Request<?> request) throws IOException {
        // Only GET works here; Volley's HurlStack also sends POST, PUT, DELETE and other methods.
        if (request.getMethod() != Request.Method.GET) {
            throw new IOException("Only GET requests are supported");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            int timeoutMs = request.getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("Unexpected response code " + status + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
