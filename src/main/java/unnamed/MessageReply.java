/*
 * Receives a channel reply, or null when the call was not handled.
 */
package unnamed;

/**
 * Receives the reply to a message sent on a channel.
 */
public interface MessageReply {
    void onKeyEventHandled(Object reply);
}
