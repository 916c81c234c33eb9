/*
 * Boots the activity under Robolectric and replays a scripted list of steps from the calls system
 * property, printing each reply so that a run can be read from standard output. Each step does one
 * of three things: it invokes a channel method the way the Dart side would, sends a media-button
 * press through the session's callback stub, or advances both real time and looper time. At the
 * end the engine's recorded outgoing messages are printed.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterEngine;

import java.time.Duration;
import java.util.List;

import kr.wbslog.mpc_app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and plays its Dart side. Each entry of -Dcalls= (comma-separated) is a method
 * call on the app's channel, "method" or "method=arg" (true and false become Booleans);
 * "button=KEYCODE_..." presses a media button, "wait=MILLIS" lets that much time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        System.out.println("started " + activity.getPackageName());
        // An unset property splits into one empty entry, which is skipped, so such a run only
        // starts the app; doubled commas are skipped the same way.
        for (String entry : System.getProperty("calls", "").split(",")) {
            if (entry.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so an argument may itself contain '='; with no '=', text
            // is null and the method gets a null argument.
            int eq = entry.indexOf('=');
            String method = eq < 0 ? entry : entry.substring(0, eq);
            String text = eq < 0 ? null : entry.substring(eq + 1);
            if (method.equals("button")) {
                // An unknown key name gives KEYCODE_UNKNOWN rather than an error.
                pressMediaButton(activity, KeyEvent.keyCodeFromString(text));
                System.out.println("button " + text);
            } else if (method.equals("wait")) {
                // A wait with no number or a non-numeric one throws NumberFormatException and ends
                // the run.
                passTime(Long.parseLong(text));
                System.out.println("waited " + text + " ms");
            } else {
                Object arg = "true".equals(text) || "false".equals(text) ? Boolean.valueOf(text) : text;
                // A null reply means the method is not implemented; otherwise the answer is the
                // list's first element.
                List reply = (List) engine.call(MainActivity.CHANNEL, method, arg);
                System.out.println(entry + " -> " + (reply == null ? "not implemented" : reply.get(0)));
            }
        }
        System.out.println("Dart side received: " + engine.received);
    }

    /**
     * The system hands a press to the session's callback stub, as a key-down and a key-up.
     */
    static void pressMediaButton(MainActivity activity, int keyCode) throws Exception {
        // Reads the session's private mCbStub field by reflection; calling onMediaButton on it
        // stands for the system delivering the press.
        Object stub = field(activity.mediaSession, "mCbStub");
        // A key-down and then a key-up, as a real press sends; the looper is idled afterwards so
        // the callbacks they post run.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            // The lookup uses exact parameter types, so a stub with a different signature makes
            // getMethod throw NoSuchMethodException.
            stub.getClass().getMethod("onMediaButton", String.class, int.class, int.class, Intent.class, int.class, android.os.ResultReceiver.class)
                    .invoke(stub, "com.android.systemui", 0, 0, intent, 0, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Time passes for the app's own thread and for the main looper alike.
     */
    static void passTime(long millis) throws InterruptedException {
        // The real sleep covers the app's own thread, while idleFor moves the main looper's clock
        // by the same amount.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
