package parser;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a provider's sender ids from its config; ProviderRule hands it to lazy { }, so the ids are
 * read once.
 */
public final class SenderIdsReader implements Function0<Object> {
    private final ProviderRule rule;

    public SenderIdsReader(ProviderRule rule) {
        this.rule = rule;
    }

    @Override
    public Object invoke() {
        try {
            JSONArray ids = rule.json.getJSONArray("senderIds");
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
