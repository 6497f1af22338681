package app.telemetry;

import http.ClientBuilder;
import http.HttpClient;

public final class DeviceTokenSender {

    public final String deviceToken;

    public final HttpClient client;

    /**
     * Each instance owns its own client with 10-second connect and read timeouts; the token is
     * stored as given.
     */
    public DeviceTokenSender(String deviceToken) {
        this.deviceToken = deviceToken;
        ClientBuilder clientBuilder = new ClientBuilder();
        java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, unit);
        clientBuilder.readTimeout(10L, unit);
        this.client = new HttpClient(clientBuilder);
    }
}
