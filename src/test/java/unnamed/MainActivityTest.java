/*
 * Exercises the activity's channel methods end to end under Robolectric. Each test calls through
 * engine.call as the Dart side would, then checks the reply, the activity's fields and the shadow
 * AudioManager's state. setUp builds a fresh activity for every test, and tearDown stops its media
 * session. call() turns a null reply into the text "not implemented", so unknown methods can be
 * compared like any other answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kr.wbslog.mpc_app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's calls, made on its channel as the Dart side (Launch) makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    FlutterEngine engine;
    ShadowAudioManager audio;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the engine and its
        // channel exist before any call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        audio = shadowOf(activity.audioManager());
    }

    /** No timer outlives its test. */
    @After
    public void tearDown() {
        activity.stopMediaSession();
    }

    /** The answer of a call: the value, or "not implemented". */
    Object call(String method, Object arg) {
        List reply = (List) engine.call(MainActivity.CHANNEL, method, arg);
        return reply == null ? "not implemented" : reply.get(0);
    }

    Map diagnostics() {
        return (Map) call("diagnostics", null);
    }

    @Test
    public void startsAsTheAppWithItsChannel() {
        assertEquals("kr.wbslog.mpc_app", activity.getPackageName());
        assertTrue(engine.channels.containsKey(MainActivity.CHANNEL));
    }

    @Test
    public void startAndStopTheMediaSession() {
        // start answers null and leaves an active session; stop answers null and clears the
        // session field, and diagnostics reports each state under mediaSession.
        assertNull(call("start", null));
        assertTrue(activity.mediaSession.isActive());
        assertEquals(true, diagnostics().get("mediaSession"));
        assertNull(call("stop", null));
        assertNull(activity.mediaSession);
        assertEquals(false, diagnostics().get("mediaSession"));
    }

    @Test
    public void learningKeepsOneActiveSession() {
        // Learning answers true and creates a session; after the test deactivates it, refresh
        // reactivates that same object rather than making another.
        assertEquals(true, call("beginLearning", null));
        Object session = activity.mediaSession;
        activity.mediaSession.setActive(false);
        assertNull(call("refresh", null));
        assertTrue(activity.mediaSession == session && activity.mediaSession.isActive());
        assertNull(call("endLearning", null));
        // Even after learning ends and stop clears the session, refresh alone brings an active
        // session back.
        call("stop", null);
        call("refresh", null);
        assertTrue(activity.mediaSession.isActive());
    }

    @Test
    public void mediaButtonPressShowsInDiagnostics() throws Exception {
        call("start", null);
        // One press of next is recorded under lastEvent by its key-code name and counted once,
        // although the stub receives both a down and an up.
        Launch.pressMediaButton(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        Map map = diagnostics();
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_MEDIA_NEXT), map.get("lastEvent"));
        assertEquals(1, map.get("eventCount"));
    }

    @Test
    public void pauseAndDuckOthersRequestTransientFocus() {
        // pauseOthers requests transient focus and duckOthers transient focus that allows ducking;
        // each answers true when the request is granted.
        assertEquals(true, call("pauseOthers", true));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.getLastAudioFocusRequest().durationHint);
        assertEquals(true, call("duckOthers", true));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, audio.getLastAudioFocusRequest().durationHint);
        // The String "yes" is not taken as true: the call abandons the focus request made just
        // before and still answers true.
        assertEquals(true, call("duckOthers", "yes"));
        assertTrue(audio.getLastAbandonedAudioFocusRequest() == audio.getLastAudioFocusRequest().audioFocusRequest);
        // A refused request makes pauseOthers answer false.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertEquals(false, call("pauseOthers", true));
    }

    @Test
    public void setMutedMutesTheMicrophone() {
        // Muting sets both the system microphone mute and the activity's own flag; a null argument
        // unmutes and still answers true.
        assertEquals(true, call("setMuted", true));
        assertTrue(activity.audioManager().isMicrophoneMute() && activity.micMuted);
        assertEquals(true, call("setMuted", null));
        assertFalse(activity.audioManager().isMicrophoneMute());
    }

    @Test
    public void isInCallFollowsTheAudioMode() {
        assertEquals(false, call("isInCall", null));
        // Ringtone, in-call and call-screening modes all count as a call, while communication mode
        // does not.
        for (int mode : new int[] {AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_CALL_SCREENING}) {
            activity.audioManager().setMode(mode);
            assertEquals(true, call("isInCall", null));
        }
        activity.audioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        assertEquals(false, call("isInCall", null));
    }

    @Test
    public void openOsSettingsFallsBackToAppDetails() {
        // With "notifications" the app's notification settings open, with the package as an extra;
        // with no argument, the app details page opens.
        assertEquals(true, call("openOsSettings", "notifications"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals("kr.wbslog.mpc_app", started.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(true, call("openOsSettings", null));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // checkActivities(true) makes starting an unresolvable activity throw, so this shows the
        // method answers false instead of failing when no settings screen can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, call("openOsSettings", "notifications"));
    }

    @Test
    public void diagnosticsReportsEverySetting() {
        // Each output device is listed in order as its product name with a number in parentheses,
        // and entries are joined by a comma and a space.
        audio.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), device(AudioDeviceInfo.TYPE_WIRED_HEADSET)));
        activity.audioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        Map map = diagnostics();
        // The comparison covers the key set's iteration order, so the map must keep keys in this
        // fixed order.
        assertEquals(Arrays.asList("lastEvent", "eventCount", "mediaSession", "systemMicMuted", "mode", "otherAudioPlaying", "output"), Arrays.asList(map.keySet().toArray()));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, map.get("mode"));
        assertEquals(name(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) + "(2), " + name(AudioDeviceInfo.TYPE_WIRED_HEADSET) + "(3)", map.get("output"));
    }

    @Test
    public void deviceInfoTrimsTheModelAndListsHeadsets() {
        // The model is padded with a space and a no-break space, and both are trimmed away, which
        // String.trim alone would not do for the no-break space.
        ShadowBuild.setManufacturer("");
        ShadowBuild.setModel(" M1\u00a0");
        Map map = (Map) call("deviceInfo", null);
        assertEquals("M1", map.get("model"));
        // With no output devices set, the answer is the app's fixed speaker label; once a
        // Bluetooth A2DP device is present, its product name wins over the built-in speaker.
        assertEquals("폰 스피커", map.get("audioOutput"));
        audio.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), device(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)));
        assertEquals(name(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP), ((Map) call("deviceInfo", null)).get("audioOutput"));
    }

    @Test
    public void unknownAndNullMethodsAreNotImplemented() {
        // Unknown names and a null method both get a null reply.
        assertEquals("not implemented", call("nope", null));
        assertEquals("not implemented", call(null, null));
        // "stpR" has the hash of "stop" and still fails equals.
        assertEquals("not implemented", call("stpR", null));
    }

    @Test
    public void repeatEventReachesDartWhileTheSessionRuns() throws Exception {
        // Within two periods plus slack, the running session has sent at least one onRepeatEvent
        // with a null argument; after stop, a full further period passes with no new message.
        call("start", null);
        Launch.passTime(RepeatTimer.PERIOD_MILLIS * 2 + 300);
        int sent = engine.received.size();
        assertTrue(sent >= 1 && engine.received.get(0).endsWith("onRepeatEvent null"));
        call("stop", null);
        Launch.passTime(RepeatTimer.PERIOD_MILLIS + 300);
        assertEquals(sent, engine.received.size());
    }

    @Test
    public void failingRepeatSendIsLogged() {
        // This engine throws on every send, so any call the repeat task makes to Dart fails.
        FlutterEngine broken = new FlutterEngine() {
            @Override
            public void send(String channel, ChannelCall message, CallResult reply) {
                throw new IllegalStateException("no Dart side");
            }
        };
        RepeatController controller = new RepeatController(new ChannelInvoker(broken, "c"));
        // Running one step directly, the failure is caught and logged under tag ma with message
        // repeatTask, and the step still returns an Integer instead of rethrowing.
        Object result = new RepeatTaskContinuation(controller, null).invoke(controller, null);
        assertTrue(result instanceof Integer);
        assertEquals("repeatTask", ShadowLog.getLogsForTag("ma").get(0).msg);
    }

    /**
     * Devices built with only a type set; name() reads their product name so the expectations
     * never hard-code it.
     */
    static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    static String name(int type) {
        return String.valueOf(device(type).getProductName());
    }
}
