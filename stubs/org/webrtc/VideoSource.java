// Stand-in for WebRTC's video source, whose native track can't load on the JVM.
// onFrameCaptured hands a frame to the track; the track here keeps the frames it was handed.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoSource {
    public final List<VideoFrame> frames = new ArrayList<>();

    /**
     * Frames are only stored and never reach any sink.
     */
    public static void onFrameCaptured(VideoSource source, VideoFrame frame) {
        source.frames.add(frame);
    }
}
