// Stand-in for OkHttp's MediaType under the name DeviceReporter uses; holds the real media type.
package http;

import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class ContentType {
    /** type/subtype, as OkHttp's MediaType reads it. */
    public static final Pattern PATTERN =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
