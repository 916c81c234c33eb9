/*
 * Dispatches on kind to serve three roles. Kind 0 forwards events over a ChannelInvoker. Kind 1
 * wraps a MediaPlayer whose prepared, completion and error listeners report to its AudioPlayer.
 * Kind 2 owns the SoundPool that LowLatencyPlayers share and routes each load result to the player
 * in loading. Methods cast target for their own kind, so a call of one kind's method on another
 * kind's bridge fails the cast or finds its engine null.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One class serves three roles, chosen by kind. Kind 0 is the event sink: target is the
 * ChannelInvoker that takes the events to the Dart side. Kind 1 is the MediaPlayer engine:
 * target is its AudioPlayer. Kind 2 holds the SoundPool that LowLatencyPlayers play through and
 * tells each of them when its sound has loaded.
 */
public final class PlayerBridge implements PlayerEngine, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, SoundPool.OnLoadCompleteListener {
    /**
     * One pool allows at most 32 streams at once across all its sounds.
     */
    public static final int MAX_STREAMS = 32;
    public final int kind;
    public final Object target;
    public MediaPlayer mediaPlayer;
    public SoundPool soundPool;
    /**
     * Sample ids that LowLatencyPlayers have loaded; an entry stays until that player resets.
     */
    public final Map<Integer, LowLatencyPlayer> loading = new HashMap<>();

    public PlayerBridge(ChannelInvoker channel) {
        this.kind = 0;
        this.target = channel;
    }

    public PlayerBridge(AudioPlayer player) {
        this.kind = 1;
        this.target = player;
        mediaPlayer = new MediaPlayer();
        // Uses the attributes of the player's context when the bridge is built; updateContext
        // changes them later.
        mediaPlayer.setAudioAttributes(player.audioContext.attributes());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public PlayerBridge(AudioContextConfig config) {
        this.kind = 2;
        this.target = config;
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(config.attributes()).build();
        soundPool.setOnLoadCompleteListener(this);
    }

    /**
     * Only for kind 0. A null result means no reply is awaited.
     */
    public void send(String method, Map arguments) {
        ((ChannelInvoker) target).invokeMethod(method, arguments, null);
    }

    /**
     * A play asked before the engine was prepared starts now.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        AudioPlayer player = (AudioPlayer) target;
        // Marked prepared first, so that a start during the callback is not held back.
        player.setPrepared(true);
        if (player.playing) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((AudioPlayer) target).handleCompletion();
    }

    /**
     * The error is reported, and handled here so that no completion follows it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ((AudioPlayer) target).logMessage("MediaPlayer error: what=" + what + ", extra=" + extra);
        return true;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        LowLatencyPlayer sound = loading.get(sampleId);
        // Loads from players that have since reset are no longer in the map and are ignored.
        if (sound == null) {
            return;
        }
        // A nonzero status means the load failed; the player stays unprepared and nothing plays.
        if (status != 0) {
            sound.player.logMessage("SoundPool load failed: " + sound.url);
            return;
        }
        sound.player.setPrepared(true);
        // Plays only if start was asked for during the load, which FocusGrantedAction records in
        // the playing flag.
        if (sound.player.playing) {
            sound.start();
        }
    }

    /**
     * setDataSource takes only an idle MediaPlayer, so the player is reset first.
     */
    @Override
    public void setSource(SoundSource source) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(source.url);
        } catch (IOException e) {
            ((AudioPlayer) target).logMessage("MediaPlayer source failed: " + e.getMessage());
        }
    }

    @Override
    public void prepare() {
        // Asynchronous: onPrepared marks the player ready later.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void updateContext(AudioContextConfig config) {
        mediaPlayer.setAudioAttributes(config.attributes());
    }

    @Override
    public Integer getCurrentPosition() {
        // In milliseconds; never null for this engine.
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * A live stream has no duration: MediaPlayer reports -1.
     */
    @Override
    public boolean isLiveStream() {
        return mediaPlayer.getDuration() == -1;
    }
}
