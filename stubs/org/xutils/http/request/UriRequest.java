/*
 * Replacement of xUtils 3's org.xutils.http.request.UriRequest (own code): the finished request
 * a ResponseParser's checkResponse is given. The app's checkResponse reads nothing of it.
 */
package org.xutils.http.request;

public class UriRequest {
}
