// Stand-in for OkHttp's OkHttpClient under the name DeviceReporter uses; hands on to it.
package http;

import okhttp3.OkHttpClient;

public final class HttpClient {
    public final OkHttpClient okHttp;

    public HttpClient(ClientBuilder builder) {
        this.okHttp = builder.builder.build();
    }
}
