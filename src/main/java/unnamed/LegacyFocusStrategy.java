/*
 * Keeps the focus type as a plain int for the listener-based AudioManager calls.
 */
package unnamed;

import android.media.AudioManager;

/**
 * Focus through the listener form of the AudioManager, before API 26.
 */
public final class LegacyFocusStrategy extends FocusStrategy {
    /**
     * 0 means no focus is wanted; this is copied from context.audioFocus.
     */
    public int focusType;

    public LegacyFocusStrategy(AudioPlayer player, FocusGrantedAction grantedAction, FocusLostAction lostAction) {
        super(player, grantedAction, lostAction);
    }

    @Override
    public void updateRequest() {
        focusType = context.audioFocus;
    }

    @Override
    public boolean hasRequest() {
        return focusType != 0;
    }

    @Override
    public void requestFocus() {
        // Always asks for STREAM_MUSIC, whatever usage the context declares. The immediate answer
        // goes through the same path as later changes.
        onAudioFocusChange(audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusType));
    }

    @Override
    public void handleStop() {
        // Called even if no focus was ever requested.
        audioManager().abandonAudioFocus(this);
    }
}
