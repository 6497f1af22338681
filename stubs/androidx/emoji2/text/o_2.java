// Stands in for the library object that EmojiCompatFactory builds: an emoji setup for one context, its config and the sequences it must support.
package androidx.emoji2.text;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import y.n_2;

public final class o_2 {
    public final Context context;

    public final Object config;

    public final Set<Object> sequences;

    /** Without a config there is nothing to load the emoji data from. */
    public o_2(Context context, Object config, LinkedHashSet<?> sequences) throws n_2 {
        if (config == null) {
            throw new n_2("No emoji config given");
        }
        this.context = context;
        this.config = config;
        this.sequences = Collections.unmodifiableSet(new LinkedHashSet<Object>(sequences));
    }
}
