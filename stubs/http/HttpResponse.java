// Stand-in for OkHttp's Response under the name DeviceReporter uses; hands on to it.
package http;

import java.io.Closeable;

import okhttp3.Response;

public final class HttpResponse implements Closeable {
    public final Response response;

    public final int code;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
