// Stand-in for OkHttp's Call under the name DeviceReporter uses; hands on to client.newCall.
package calls;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;

public final class HttpCall {
    private final HttpClient client;

    private final HttpRequest request;

    public HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(client.okHttp.newCall(request.request).execute());
    }
}
