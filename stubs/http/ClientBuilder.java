// Stand-in for OkHttp's OkHttpClient.Builder under the name DeviceReporter uses; hands on to it.
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ClientBuilder {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public ClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public ClientBuilder readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }
}
