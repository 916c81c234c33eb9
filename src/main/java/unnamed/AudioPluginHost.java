/*
 * Wraps a Context so that the players can reach the AudioManager through plugin.audioManager().
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The app's context, where the players find the AudioManager.
 */
public final class AudioPluginHost {
    public final Context context;

    public AudioPluginHost(Context context) {
        this.context = context;
    }

    public AudioManager audioManager() {
        // Fetched on every call, not cached.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
