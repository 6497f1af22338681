package J3;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;

import parser.ProviderRule;

/**
 * The app's () -> T blocks, chosen by variant; ProviderRule hands variant 6 to lazy { } for the
 * provider's sender ids.
 */
public final class j_2 implements Function0<Object> {
    private final int variant;
    private final Object target;

    public j_2(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (variant != 6) {
            throw new IllegalArgumentException("Unknown variant " + variant);
        }
        // The provider's sender ids, read once from its config.
        try {
            JSONArray ids = ((ProviderRule) target).json.getJSONArray("senderIds");
            List<String> senders = new ArrayList<>(ids.length());
            for (int i = 0; i < ids.length(); i++) {
                senders.add(ids.getString(i));
            }
            return senders;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
