// Stand-in for the Flutter engine and the app's Dart side, which can't run here. It holds the
// channels registered by name. send() is Android sending to Dart: the Dart side keeps what it
// received. call() is Dart calling Android: the call goes to that channel's handler, and what the
// handler answered comes back (a one-element list for success, null for not implemented).
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallHandler;
import unnamed.CallResult;
import unnamed.ChannelCall;
import unnamed.MessengerCallResult;

public class FlutterEngine {
    public final Map<String, CallHandler> channels = new HashMap<>();
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public void setMethodCallHandler(String channel, CallHandler handler) {
        channels.put(channel, handler);
    }

    /**
     * The reply callback is never invoked here, so Android never receives an answer.
     */
    public void send(String channel, ChannelCall message, CallResult reply) {
        received.add(channel + " " + message.method + " " + message.arguments);
    }

    public Object call(String channel, String method, Object arguments) {
        Object[] reply = new Object[1];
        // Only an answer given before onMethodCall returns comes back; a later one is lost.
        channels.get(channel).onMethodCall(new ChannelCall(method, arguments), new MessengerCallResult(answer -> reply[0] = answer));
        return reply[0];
    }
}
