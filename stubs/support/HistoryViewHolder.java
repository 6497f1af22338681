// Stand-in for OkHttp's RequestBody.create(String, MediaType) under the name DeviceReporter uses.
package support;

import http.ContentType;

import okhttp3.RequestBody;

public final class HistoryViewHolder {
    private HistoryViewHolder() {
    }

    public static RequestBody create(String text, ContentType type) {
        return RequestBody.create(text, type.mediaType);
    }
}
