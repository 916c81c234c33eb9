// Stand-in for WebRTC's video frame: the served library is Android native code that can't load
// on the JVM. A frame here carries only its timestamp.
package org.webrtc;

/**
 * There is no pixel buffer, rotation or reference counting.
 */
public class VideoFrame {
    public final long timestampNs;

    public VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }
}
