// Stand-in for OkHttp's Request under the name DeviceReporter uses; holds the real request.
package http;

import okhttp3.Request;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }
}
