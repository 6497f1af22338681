/*
 * Builds an o_2 from a context, a config object and a set, and rethrows any n_2 from its
 * constructor wrapped in an O_2.
 */
package emoji;

import android.content.Context;

import androidx.emoji2.text.o_2;

import java.util.LinkedHashSet;

import y.O_2;
import y.n_2;

public final class EmojiCompatFactory {
    public static o_2 create(Context context, Object config, LinkedHashSet linkedHashSet) throws O_2 {
        try {
            return new o_2(context, config, linkedHashSet);
        } catch (n_2 e2) {
            throw new O_2(e2);
        }
    }
}
