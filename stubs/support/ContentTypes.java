// Stand-in for OkHttp's MediaType.get(String) under the name DeviceReporter uses.
package support;

import http.ContentType;

import okhttp3.MediaType;

public final class ContentTypes {
    private ContentTypes() {
    }

    public static ContentType parse(String value) {
        return new ContentType(MediaType.get(value));
    }
}
