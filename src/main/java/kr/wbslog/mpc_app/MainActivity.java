/*
 * Bridges a Flutter method channel to Android media controls. configureFlutterEngine binds the
 * channel to a MediaChannelHandler and builds a RepeatController on the same channel, and the
 * session methods rely on that having run first. startMediaSession creates an active MediaSession.
 * Its callback records each pressed media key in lastEvent and eventCount, and
 * refreshPlaybackState marks the session as playing. stopMediaSession releases the session and
 * cancels the timer. requestAudioFocus keeps its one outstanding AudioFocusRequest in
 * focusRequest, so a later call can abandon it.
 */
package kr.wbslog.mpc_app;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.util.Log;
import android.view.KeyEvent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import unnamed.ChannelInvoker;
import unnamed.MediaChannelHandler;
import unnamed.RepeatController;

/**
 * Answers the Dart side's calls on CHANNEL: a media session that catches media buttons, audio
 * focus, microphone mute, settings screens and diagnostics.
 */
public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "kr.wbslog.mpc_app/media_button";
    public static final String TAG = "MpcMediaButton";
    public MediaSession mediaSession;
    /**
     * Name of the last key pressed, as KeyEvent.keyCodeToString gives it (for example
     * KEYCODE_MEDIA_NEXT); null until the first press.
     */
    public String lastEvent;
    /**
     * Counts key-down events since the activity was created; nothing here resets it.
     */
    public int eventCount;
    public boolean micMuted;
    public RepeatController repeatController;
    /**
     * The request made by the last requestAudioFocus(true, …); null before any request and after
     * an off call.
     */
    public AudioFocusRequest focusRequest;

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        ChannelInvoker channel = new ChannelInvoker(engine, CHANNEL);
        channel.setMethodCallHandler(new MediaChannelHandler(1, this));
        // startMediaSession and stopMediaSession dereference repeatController.timer, so both need
        // this line to have run.
        repeatController = new RepeatController(channel);
    }

    /**
     * Looked up on every call rather than cached.
     */
    public AudioManager audioManager() {
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The session is created once and kept active, so media buttons reach it. A failure is
     * logged and leaves it null. The repeat timer starts with it.
     */
    public void startMediaSession() {
        if (mediaSession == null) {
            try {
                MediaSession session = new MediaSession(this, TAG);
                session.setCallback(new MediaSession.Callback() {
                    @Override
                    public boolean onMediaButtonEvent(Intent intent) {
                        // The KeyEvent travels under EXTRA_KEY_EVENT; an intent without one is
                        // skipped but still answered true.
                        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
                        // Only the down half counts, so one press (down, then up) adds 1 to
                        // eventCount, not 2.
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            lastEvent = KeyEvent.keyCodeToString(event.getKeyCode());
                            eventCount++;
                            log("버튼 수신: " + lastEvent + " (" + eventCount + ")");
                        }
                        // True for every event, including ignored ones, so no media button falls
                        // through to the default handling.
                        return true;
                    }
                });
                session.setActive(true);
                // Stored only after setActive succeeds; an exception before this point leaves
                // mediaSession null.
                mediaSession = session;
                // Must follow the assignment, because refreshPlaybackState returns early while
                // mediaSession is null.
                refreshPlaybackState();
                log("MediaSession 시작");
            } catch (Exception e) {
                log("MediaSession 시작 실패: " + e.getMessage());
            }
        }
        // Runs even when the session already existed or could not be created, so a second call
        // only restarts the timer.
        repeatController.timer.restart();
    }

    public void stopMediaSession() {
        if (mediaSession != null) {
            // Deactivated before release, then cleared so that the next startMediaSession builds a
            // fresh session.
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        repeatController.timer.cancel();
    }

    /**
     * A playing state with play, pause and skip actions keeps the session first in line for
     * media buttons.
     */
    public void refreshPlaybackState() {
        if (mediaSession == null) {
            return;
        }
        long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE
                | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS;
        // Position 0 at speed 1.0; nothing here ever moves the state away from playing.
        mediaSession.setPlaybackState(new PlaybackState.Builder().setActions(actions).setState(PlaybackState.STATE_PLAYING, 0, 1.0f).build());
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * on asks for transient focus, which may duck other apps when duck is set, and answers
     * whether it was granted. off abandons that request.
     */
    public Boolean requestAudioFocus(boolean on, boolean duck) {
        AudioManager manager = audioManager();
        if (!on) {
            // With no outstanding request there is nothing to abandon, and the call reports true.
            boolean abandoned = focusRequest == null || manager.abandonAudioFocusRequest(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            focusRequest = null;
            return abandoned;
        }
        // Each on call replaces focusRequest. The request is built with no listener, so later
        // focus changes are not reported back.
        focusRequest = new AudioFocusRequest.Builder(duck ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
        // True only for an immediate grant; a failed or delayed result gives false.
        return manager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
