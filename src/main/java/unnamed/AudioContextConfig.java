/*
 * Holds an immutable set of audio settings for a player. FocusStrategy and the engines keep their
 * own copies made with copyOf. Because equals and hashCode compare by value, a changed copy can be
 * detected by comparing it with the stored one.
 */
package unnamed;

import android.media.AudioAttributes;

/**
 * How a player uses audio: the focus it asks for (0 asks for none), the AudioManager's mode and
 * speakerphone, and the usage and content type its engine and focus request declare.
 */
public final class AudioContextConfig {
    public final int audioFocus;
    public final int audioMode;
    public final boolean isSpeakerphoneOn;
    public final int usageType;
    public final int contentType;

    public AudioContextConfig(int audioFocus, int audioMode, boolean isSpeakerphoneOn, int usageType, int contentType) {
        this.audioFocus = audioFocus;
        this.audioMode = audioMode;
        this.isSpeakerphoneOn = isSpeakerphoneOn;
        this.usageType = usageType;
        this.contentType = contentType;
    }

    /**
     * Builds a new instance with the same five fields, so later swaps of a player's config never
     * reach the holder of the copy.
     */
    public static AudioContextConfig copyOf(AudioContextConfig config) {
        return new AudioContextConfig(config.audioFocus, config.audioMode, config.isSpeakerphoneOn, config.usageType, config.contentType);
    }

    /**
     * Uses only usageType and contentType; audioFocus, audioMode and isSpeakerphoneOn do not
     * affect the attributes.
     */
    public AudioAttributes attributes() {
        return new AudioAttributes.Builder().setUsage(usageType).setContentType(contentType).build();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioContextConfig)) {
            return false;
        }
        AudioContextConfig config = (AudioContextConfig) other;
        return audioFocus == config.audioFocus && audioMode == config.audioMode && isSpeakerphoneOn == config.isSpeakerphoneOn
                && usageType == config.usageType && contentType == config.contentType;
    }

    @Override
    public int hashCode() {
        // The speakerphone flag only adds 1, which still gives equal hashes for equal configs. For
        // example, focus 1, mode 0, usage 1, content 2 and speakerphone on give
        // ((31+0)·31+1)·31+2+1 = 29825.
        return ((audioFocus * 31 + audioMode) * 31 + usageType) * 31 + contentType + (isSpeakerphoneOn ? 1 : 0);
    }
}
