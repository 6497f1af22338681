package pending;

import android.telephony.SmsMessage;

import t3.l_2;

import u3.h;
import u3.i_2;

/**
 * Turns one SmsMessage part into its body text for joining. The arity of 1 matches its single
 * argument.
 */
public final class MessageBodyExtractor extends i_2 implements l_2 {
    public static final MessageBodyExtractor instance = new MessageBodyExtractor(1);

    @Override // t3.l_2
    public final Object g(Object obj) {
        String messageBody = ((SmsMessage) obj).getMessageBody();
        h.d("getMessageBody(...)", messageBody);
        return messageBody;
    }

    public MessageBodyExtractor(int arity) {
        super(arity);
    }
}
