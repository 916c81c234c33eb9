/*
 * Carries one call across a channel; ChannelInvoker.invokeMethod wraps its method and arguments in
 * one of these.
 */
package unnamed;

/**
 * One method call on a channel: its name and its argument, either of which may be null.
 */
public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
