// Stand-in for WebRTC's video source, whose native track can't load on the JVM. b() is the
// accessor name the app's build gave the call that hands a frame to the track; the track here
// keeps the frames it was handed.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoSource {
    public final List<VideoFrame> frames = new ArrayList<>();

    public static void b(VideoSource source, VideoFrame frame) {
        source.frames.add(frame);
    }
}
