package app.telemetry;

/**
 * The server's address. By default (null) every call goes to the host written in its own URL;
 * set it (or start with -Dpaymon.server=http://127.0.0.1:8080) to send every call there instead,
 * which is how runs and tests reach the server stand-in.
 */
public final class ServerAddress {
    public static volatile String override = System.getProperty("paymon.server");

    private ServerAddress() {
    }

    /** Returns url itself, or with its scheme and host replaced by the override when one is set. */
    public static String of(String url) {
        String base = override;
        if (base == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + url.substring(path);
    }
}
