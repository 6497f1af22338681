// Stands in for a library's process-wide registry: a concurrent map of shared entries.
package C;

import java.util.concurrent.ConcurrentHashMap;

public final class g extends ConcurrentHashMap<Object, Object> {
    /** The shared instance, created on first use by common.Singletons. */
    public static volatile g P;
}
