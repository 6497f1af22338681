/*
 * Function that maps one SmsMessage to its body text, used as the transform when message parts are
 * joined into one string.
 */
package pending;

import android.telephony.SmsMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import u3.h;

public final class MessageBodyExtractor extends Lambda implements Function1 {
    /**
     * Shared instance with no state; arity 1 matches Function1's single argument.
     */
    public static final MessageBodyExtractor instance = new MessageBodyExtractor(1);

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not an SmsMessage.
        String messageBody = ((SmsMessage) obj).getMessageBody();
        h.d("getMessageBody(...)", messageBody);
        return messageBody;
    }

    public MessageBodyExtractor(int arity) {
        super(arity);
    }
}
