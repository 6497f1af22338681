package util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Sender ids under which a provider's SMS arrive. Operators deliver the same alphanumeric sender
 * in different cases, so each id is listed as given, upper case and lower case.
 */
public final class SenderIds {
    private SenderIds() {
    }

    /** The given spelling first, then its case variants; duplicates are dropped. */
    public static List<String> variantsOf(String id) {
        LinkedHashSet<String> variants = new LinkedHashSet<>();
        variants.add(id);
        variants.add(id.toUpperCase(Locale.ROOT));
        variants.add(id.toLowerCase(Locale.ROOT));
        return new ArrayList<>(variants);
    }
}
