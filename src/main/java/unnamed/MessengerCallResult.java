/*
 * Adapts CallResult onto MessageReply, so a call handler's answer travels back as a raw reply.
 */
package unnamed;

import java.util.Collections;

/**
 * Answers a call through a MessageReply. Success sends a one-element list, so a null value stays
 * apart from notImplemented, which sends null.
 */
public final class MessengerCallResult implements CallResult {
    public final MessageReply reply;

    public MessengerCallResult(MessageReply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object value) {
        // For example, success(null) sends [null], while notImplemented sends null.
        reply.onKeyEventHandled(Collections.singletonList(value));
    }

    @Override
    public void notImplemented() {
        reply.onKeyEventHandled(null);
    }
}
