/*
 * Starts a player after focus is granted or not needed, through the player's flags and its engine.
 */
package unnamed;

/**
 * Runs when focus is granted or not needed: starts playing a player that has a source. An engine
 * that is not prepared yet starts once it is.
 */
public final class FocusGrantedAction {
    public final int arity;
    public final AudioPlayer player;

    public FocusGrantedAction(int arity, AudioPlayer player) {
        this.arity = arity;
        this.player = player;
    }

    public void invoke() {
        // A released player never restarts, and a player already playing is left alone.
        if (!player.playing && !player.released) {
            // Set even before prepare finishes, so that PlayerBridge.onPrepared or onLoadComplete
            // starts the player once it is ready.
            player.playing = true;
            if (player.prepared && player.player != null) {
                player.player.start();
            }
        }
    }
}
