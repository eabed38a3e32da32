/*
 * Replacement of xUtils 3's org.xutils.http.RequestParams (own code, written from the app's
 * callers): address, headers, query and body parameters, files, a raw body, and how they are
 * encoded (see HttpManagerImpl for the wire forms).
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;

public class RequestParams {

    private final String uri;
    private final List<KeyValue> headers = new ArrayList<>();
    private final List<KeyValue> bodyParams = new ArrayList<>();
    private final List<KeyValue> fileParams = new ArrayList<>();
    private String bodyContent;
    private boolean asJsonContent;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Sets a header, replacing any header of the same name. */
    public void setHeader(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).key.equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        headers.add(new KeyValue(name, value));
    }

    /** Adds a header, keeping those already there. */
    public void addHeader(String name, String value) {
        headers.add(new KeyValue(name, value));
    }

    /** A parameter: in the query string of a GET, in the body of a POST. */
    public void addParameter(String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof File) {
            fileParams.add(new KeyValue(name, value));
        } else {
            bodyParams.add(new KeyValue(name, value));
        }
    }

    public void addBodyParameter(String name, String value) {
        if (value != null) {
            bodyParams.add(new KeyValue(name, value));
        }
    }

    public void addBodyParameter(String name, File value) {
        if (value != null) {
            fileParams.add(new KeyValue(name, value));
        }
    }

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public List<KeyValue> getHeaders() {
        return headers;
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    public List<KeyValue> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        return uri;
    }
}
