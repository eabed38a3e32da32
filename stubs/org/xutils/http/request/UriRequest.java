/*
 * Replacement of xUtils 3's org.xutils.http.request.UriRequest (own code): what a ResponseParser's
 * checkResponse sees of a finished request (its address, status and headers).
 */
package org.xutils.http.request;

import java.net.HttpURLConnection;

public class UriRequest {
    private final String requestUri;
    private final HttpURLConnection connection;

    public UriRequest(String requestUri, HttpURLConnection connection) {
        this.requestUri = requestUri;
        this.connection = connection;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public int getResponseCode() throws java.io.IOException {
        return connection.getResponseCode();
    }

    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }
}
