/*
 * Pauses the player when focus is lost, by way of AudioPlayer.pause.
 */
package unnamed;

/**
 * Runs when focus is lost: the player pauses.
 */
public final class FocusLostAction {
    public final int arity;
    public final AudioPlayer player;

    public FocusLostAction(int arity, AudioPlayer player) {
        this.arity = arity;
        this.player = player;
    }

    public void invoke() {
        player.pause();
    }
}
