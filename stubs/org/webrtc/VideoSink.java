// Stand-in for WebRTC's video sink interface (the served library is Android native code).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
