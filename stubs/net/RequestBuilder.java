// Stand-in for OkHttp's Request.Builder under the name DeviceReporter uses; hands on to it.
package net;

import http.HttpRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    /** Sets the Authorization header to the given value. */
    public RequestBuilder authorization(String value) {
        builder.header("Authorization", value);
        return this;
    }

    public RequestBuilder method(String method, RequestBody body) {
        builder.method(method, body);
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
