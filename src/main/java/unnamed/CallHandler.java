/*
 * Receives a call that arrives on a channel and answers it through the given CallResult.
 */
package unnamed;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
