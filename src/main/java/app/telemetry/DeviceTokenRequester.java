/*
 * Holds a device token and an OkHttp client whose connect and read timeouts are both 10 seconds;
 * constructing it stores and builds only, and sends nothing.
 */
package app.telemetry;

import okhttp3.OkHttpClient;

public final class DeviceTokenRequester {

    public final String deviceToken;

    public final OkHttpClient client;

    public DeviceTokenRequester(String deviceToken) {
        this.deviceToken = deviceToken;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, unit);
        clientBuilder.readTimeout(10L, unit);
        this.client = clientBuilder.build();
    }
}
