/*
 * Gives the focus logic shared by the legacy and modern AudioManager APIs. The subclass builds its
 * request from the copied context in updateRequest, and requestFocus sends the AudioManager's
 * answer into onAudioFocusChange. That method dispatches to grantedAction or lostAction.
 * handleStop gives the focus up.
 */
package unnamed;

import android.media.AudioManager;

/**
 * Asks the AudioManager for focus as the player's context says. It keeps its own copy of that
 * context, so AudioPlayer can tell when the request must be rebuilt.
 */
public abstract class FocusStrategy implements AudioManager.OnAudioFocusChangeListener {
    public final AudioPlayer player;
    public final FocusGrantedAction grantedAction;
    public final FocusLostAction lostAction;
    public AudioContextConfig context;

    public FocusStrategy(AudioPlayer player, FocusGrantedAction grantedAction, FocusLostAction lostAction) {
        this.player = player;
        this.grantedAction = grantedAction;
        this.lostAction = lostAction;
        this.context = AudioContextConfig.copyOf(player.audioContext);
        // Runs the subclass's updateRequest before that subclass's own fields are initialised, so
        // its request fields must have no initialisers, or they would overwrite what is built
        // here.
        updateRequest();
    }

    public AudioContextConfig currentContext() {
        return context;
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    public void setContext(AudioContextConfig config) {
        // Only stores a copy; the request keeps the old settings until updateRequest runs.
        this.context = AudioContextConfig.copyOf(config);
    }

    public FocusGrantedAction onGranted() {
        return grantedAction;
    }

    public AudioManager audioManager() {
        // Reaches the AudioManager through the player's AudioPluginHost on every call.
        return player.plugin.audioManager();
    }

    /**
     * A request's result comes here as well as later changes: AUDIOFOCUS_REQUEST_GRANTED has the
     * value of AUDIOFOCUS_GAIN and starts playing, every loss (negative) pauses, and a failed or
     * delayed request does nothing.
     */
    @Override
    public void onAudioFocusChange(int change) {
        if (change == AudioManager.AUDIOFOCUS_GAIN) {
            grantedAction.invoke();
        } else if (change < 0) {
            lostAction.invoke();
        }
    }

    public abstract void updateRequest();

    public abstract boolean hasRequest();

    public abstract void requestFocus();

    public abstract void handleStop();
}
