/*
 * Builds an AudioFocusRequest from the copied context, with this object as its listener.
 */
package unnamed;

import android.media.AudioFocusRequest;

/**
 * Focus through an AudioFocusRequest (API 26 and later), rebuilt when the context changes.
 */
public final class ModernFocusStrategy extends FocusStrategy {
    public AudioFocusRequest request;

    public ModernFocusStrategy(AudioPlayer player, FocusGrantedAction grantedAction, FocusLostAction lostAction) {
        super(player, grantedAction, lostAction);
    }

    @Override
    public void updateRequest() {
        // With audioFocus 0 the request is null; otherwise it carries the focus type, the
        // context's attributes and this object as listener.
        request = context.audioFocus == 0 ? null : new AudioFocusRequest.Builder(context.audioFocus)
                .setAudioAttributes(context.attributes()).setOnAudioFocusChangeListener(this).build();
    }

    @Override
    public boolean hasRequest() {
        return request != null;
    }

    @Override
    public void requestFocus() {
        // Expects a built request; hasRequest tells whether one exists.
        onAudioFocusChange(audioManager().requestAudioFocus(request));
    }

    @Override
    public void handleStop() {
        // Nothing is abandoned when no request was built.
        if (request != null) {
            audioManager().abandonAudioFocusRequest(request);
        }
    }
}
