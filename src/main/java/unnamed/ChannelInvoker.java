/*
 * Binds a channel name to a FlutterEngine in both directions. Incoming calls go to the handler
 * passed to setMethodCallHandler. invokeMethod wraps an outgoing call in a ChannelCall and sends
 * it under the same name.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * A method channel: a name on the engine. Calls from the Dart side go to the handler set here,
 * and invokeMethod sends a call to the Dart side.
 */
public final class ChannelInvoker {
    public final FlutterEngine engine;
    public final String name;

    public ChannelInvoker(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setMethodCallHandler(CallHandler handler) {
        engine.setMethodCallHandler(name, handler);
    }

    /**
     * result may be null when no answer is awaited, as PlayerBridge.send passes.
     */
    public void invokeMethod(String method, Object arguments, CallResult result) {
        engine.send(name, new ChannelCall(method, arguments), result);
    }
}
