/*
 * Drives AudioPlayer under Robolectric, with shadow media players in place of real playback and a
 * FlutterEngine that records every message the player sends over the "audio" channel. Each test
 * sets a source and lets the main looper run so that asynchronous preparation finishes. It then
 * checks the player's fields, the shadow MediaPlayer or SoundPool, the shadow AudioManager's focus
 * requests, and the recorded channel messages. setUp registers media info for a finite song and a
 * live stream, and builds a player whose context has focus value 0, normal mode and the speaker
 * off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    static final String SONG = "file:///song.mp3";
    static final String LIVE = "https://radio.test/live";
    /**
     * This is the exact text the recording engine keeps for an onPrepared call; tests compare the
     * order of these entries in engine.received.
     */
    static final String PREPARED = "audio audio.onPrepared {value=true}";
    static final String UNPREPARED = "audio audio.onPrepared {value=false}";
    FlutterEngine engine = new FlutterEngine();
    AudioPluginHost host = new AudioPluginHost(RuntimeEnvironment.getApplication());
    /**
     * Shadow of the host's AudioManager, used to script focus replies and to read the last focus
     * request and the last abandoned one.
     */
    ShadowAudioManager audio = shadowOf(host.audioManager());
    AudioPlayer player;

    /**
     * Varies only focus, mode and speaker; usage and content type stay media and music, so a later
     * voice-call config can be told apart.
     */
    static AudioContextConfig context(int focus, int mode, boolean speaker) {
        return new AudioContextConfig(focus, mode, speaker, AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC);
    }

    @Before
    public void setUp() {
        // The song gets a 5000 ms duration and the live stream -1, and each prepares after 10 ms;
        // the shadow can only prepare data sources registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(5000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(-1, 10));
        AudioContextConfig config = context(0, AudioManager.MODE_NORMAL, false);
        player = new AudioPlayer(host, new PlayerBridge(new ChannelInvoker(engine, "audio")), config, new PlayerBridge(config));
    }

    /**
     * Reads the MediaPlayer through the player's current engine, so it follows any engine the
     * player swaps in; while the low-latency engine is active the cast fails.
     */
    MediaPlayer mediaPlayer() {
        return ((PlayerBridge) player.player).mediaPlayer;
    }

    /**
     * 100 ms of looper time covers the 10 ms preparation delay plus any callbacks posted after it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The tests' start sequence: set the source, call refreshContext, then idle so that
     * preparation and the start waiting on it both complete.
     */
    void play(String url) {
        player.setSource(new SoundSource(url));
        player.refreshContext();
        idle();
    }

    @Test
    public void setSourcePreparesTheEngine() {
        // Volume and looping are set before any engine exists, so the checks after idle show they
        // are applied once the engine is prepared.
        player.volume = 0.5f;
        player.releaseMode = ReleaseBehavior.LOOP;
        player.setSource(new SoundSource(SONG));
        // Preparation is asynchronous: prepared stays false until the looper runs.
        assertFalse(player.prepared);
        idle();
        assertTrue(player.prepared && mediaPlayer().isLooping());
        assertEquals(0.5f, shadowOf(mediaPlayer()).getLeftVolume(), 0);
        PlayerEngine engineUsed = player.player;
        // Setting an equal source again keeps the same engine object, yet the recorded messages
        // show onPrepared sent a second time.
        player.setSource(new SoundSource(SONG));
        assertSame(engineUsed, player.player);
        assertEquals(Arrays.asList(PREPARED, PREPARED), engine.received);
    }

    @Test
    public void playStartsOncePreparedAndThroughFocus() {
        play(SONG);
        assertTrue(player.playing && mediaPlayer().isPlaying());
        player.pause();
        // With AUDIOFOCUS_GAIN in the context, the next start goes through an audio focus request.
        player.setAudioContext(context(AudioManager.AUDIOFOCUS_GAIN, AudioManager.MODE_NORMAL, false));
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // Focus is refused, so the start is dropped and playing stays false.
        play(SONG);
        assertFalse(player.playing);
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        play(SONG);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.getLastAudioFocusRequest().durationHint);
        assertTrue(player.playing && mediaPlayer().isPlaying());
        // A transient loss sent to the listener of that very request clears the playing flag and
        // also stops the MediaPlayer.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.playing || mediaPlayer().isPlaying());
    }

    @Test
    public void completionReleasesOrRewinds() {
        play(SONG);
        MediaPlayer first = mediaPlayer();
        // With the default release mode, completion ends the MediaPlayer and drops the engine
        // entirely.
        shadowOf(first).invokeCompletionListener();
        assertTrue(player.released && player.player == null && !player.playing);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        player.releaseMode = ReleaseBehavior.LOOP;
        play(SONG);
        // In LOOP mode the position is moved to 3000 before completion, so the rewind to 0 is
        // visible; afterwards savedPosition is back at -1 and nothing plays.
        shadowOf(mediaPlayer()).setCurrentPosition(3000);
        shadowOf(mediaPlayer()).invokeCompletionListener();
        idle();
        assertEquals(0, mediaPlayer().getCurrentPosition());
        assertFalse(player.playing);
        assertEquals(-1, player.savedPosition);

        // Not started: the shadow would complete a looping live stream without end.
        player.setSource(new SoundSource(LIVE));
        idle();
        engine.received.clear();
        shadowOf(mediaPlayer()).invokeCompletionListener();
        idle();
        // Completing the unstarted live stream is reported as unprepared, then prepared again, and
        // it is not left playing.
        assertEquals(Arrays.asList(UNPREPARED, PREPARED), engine.received);
        assertTrue(player.prepared && !player.playing);
    }

    @Test
    public void releaseHandsFocusBack() {
        player.setAudioContext(context(AudioManager.AUDIOFOCUS_GAIN, AudioManager.MODE_NORMAL, false));
        play(SONG);
        MediaPlayer released = mediaPlayer();
        // Release abandons exactly the focus request the strategy made, ends the MediaPlayer and
        // leaves no engine.
        player.release();
        assertSame(((ModernFocusStrategy) player.strategy).request, audio.getLastAbandonedAudioFocusRequest());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
        assertNull(player.player);
    }

    @Test
    public void switchingToLowLatencyKeepsSourceAndPosition() {
        player.setSource(new SoundSource(SONG));
        idle();
        shadowOf(mediaPlayer()).setCurrentPosition(1500);
        // Switching engines keeps the MediaPlayer's 1500 ms position in savedPosition and drops
        // prepared until the SoundPool reports the path loaded.
        player.setPlayerType(PlayerKind.LOW_LATENCY);
        assertEquals(1500, player.savedPosition);
        assertFalse(player.prepared);
        LowLatencyPlayer sound = (LowLatencyPlayer) player.player;
        ShadowSoundPool pool = shadowOf(sound.pool.soundPool);
        // The shadow pool reports a load only when told to, so prepared cannot become true before
        // this line.
        pool.notifyPathLoaded(SONG, true);
        player.refreshContext();
        assertTrue(player.prepared && pool.wasPathPlayed(SONG));
        // Switching back loads the same data source into a MediaPlayer and resets savedPosition to
        // -1.
        player.setPlayerType(PlayerKind.MEDIA_PLAYER);
        assertEquals(-1, player.savedPosition);
        assertEquals(DataSource.toDataSource(SONG), shadowOf(mediaPlayer()).getDataSource());
    }

    @Test
    public void audioContextChangeReconfiguresTheEngine() {
        player.setAudioContext(context(AudioManager.AUDIOFOCUS_GAIN, AudioManager.MODE_NORMAL, false));
        play(SONG);
        engine.received.clear();
        // A voice-call config with focus 0 and the speaker on; it differs from the earlier one in
        // mode, speaker, usage and content type.
        AudioContextConfig call = new AudioContextConfig(0, AudioManager.MODE_IN_COMMUNICATION, true,
                AudioAttributes.USAGE_VOICE_COMMUNICATION, AudioAttributes.CONTENT_TYPE_SPEECH);
        // Applying it sets mode and speakerphone on the AudioManager, gives back the earlier focus
        // request, and puts the new usage on the MediaPlayer; after idle the channel shows the
        // engine prepared again.
        player.setAudioContext(call);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, host.audioManager().getMode());
        assertTrue(host.audioManager().isSpeakerphoneOn());
        assertSame(((ModernFocusStrategy) player.strategy).request, audio.getLastAbandonedAudioFocusRequest());
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, shadowOf(mediaPlayer()).getAudioAttributes().getUsage());
        idle();
        assertEquals(Arrays.asList(UNPREPARED, PREPARED), engine.received);
    }

    @Test
    public void panBalancesVolumeAndErrorsAreLogged() {
        // Pan 0.5 keeps the right channel at the full volume 0.8 and scales the left to 0.8 × (1 −
        // 0.5) = 0.4.
        player.volume = 0.8f;
        player.pan = 0.5f;
        play(SONG);
        assertEquals(0.4f, shadowOf(mediaPlayer()).getLeftVolume(), 1e-6);
        assertEquals(0.8f, shadowOf(mediaPlayer()).getRightVolume(), 1e-6);
        engine.received.clear();
        // A MediaPlayer error reaches Dart as exactly one onLog message naming both what and
        // extra.
        shadowOf(mediaPlayer()).invokeErrorListener(1, -1004);
        assertEquals(Arrays.asList("audio audio.onLog {value=MediaPlayer error: what=1, extra=-1004}"), engine.received);
    }
}
