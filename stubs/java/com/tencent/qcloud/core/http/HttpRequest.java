/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * A request description (URL and method), as the callers build it for the STS key service.
 */
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest<T> {

    private final URL url;
    private final String method;

    private HttpRequest(Builder<T> b) {
        url = b.url;
        method = b.method;
    }

    public static class Builder<T> {
        private URL url;
        private String method = "GET";

        public Builder<T> url(URL url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<T>(this);
        }
    }
}
