/*
 * Checks library pieces one at a time under Robolectric, each through the class its callers use.
 * Most of the pieces go through MediaChannelHandler, which is built from an int and the object it
 * wraps. Tests that rely on posted frames or cursor notifications idle the main looper for 100 ms
 * before checking. mainDispatcher loads a second copy of the unnamed classes in a child-first
 * class loader, so MainDispatcher's load-time choice is made afresh for each property value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.graphics.Insets;
import android.os.Looper;
import android.view.WindowInsets;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/**
 * The library pieces, each through the first commit's class that its users call.
 */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void keyEventReplyTellsWhetherItWasHandled() throws Exception {
        List<Boolean> told = new ArrayList<>();
        // The outer handler wraps an inner one that wraps the list's add, so each reply passes
        // through both layers before it is recorded.
        MediaChannelHandler reply = new MediaChannelHandler(0, new MediaChannelHandler(0, (KeyEventReplyTarget) told::add));
        reply.onKeyEventHandled(new JSONObject("{\"handled\":true}"));
        // A null reply and a reply without a handled key are both recorded as not handled.
        reply.onKeyEventHandled(null);
        reply.onKeyEventHandled(new JSONObject("{}"));
        assertEquals(Arrays.asList(true, false, false), told);
    }

    @Test
    public void vsyncReachesTheDelegateAndReusesItsCallback() {
        long[] seen = new long[3];
        // The delegate stores delay, period and start; the delay is not known in advance, so it is
        // only checked to be non-negative.
        VsyncScheduler scheduler = new VsyncScheduler((delay, period, start) -> {
            seen[0] = delay;
            seen[1] = period;
            seen[2] = start;
        }, 16_666_666L);
        scheduler.asyncWaitForVsync(42);
        idle();
        assertTrue(seen[0] >= 0 && seen[1] == 16_666_666L && seen[2] == 42);
        VsyncFrameCallback callback = scheduler.reusableCallback;
        // While a frame is pending the spare slot is empty; once the frame runs, the same callback
        // object returns to it, and the delegate sees the new start time 43.
        scheduler.asyncWaitForVsync(43);
        assertNull(scheduler.reusableCallback);
        idle();
        assertSame(callback, scheduler.reusableCallback);
        assertEquals(43, seen[2]);
    }

    @Test
    public void gestureInsetsAreConvertedOnce() {
        // Gesture, mandatory gesture and tappable-element insets get distinct values from 1 to 12,
        // so each getter can be traced to its own source.
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemGestures(), Insets.of(1, 2, 3, 4))
                .setMandatorySystemGestureInsets(Insets.of(5, 6, 7, 8)).setTappableElementInsets(Insets.of(9, 10, 11, 12)).build();
        WindowInsetsImplBase impl = new WindowInsetsWrapper(insets).impl;
        InsetValues gesture = impl.getSystemGestureInsets();
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(gesture.left, gesture.top, gesture.right, gesture.bottom));
        assertEquals(6, impl.getMandatorySystemGestureInsets().top);
        assertEquals(12, impl.getTappableElementInsets().bottom);
        // A second read returns the identical InsetValues object, so the conversion happens only
        // once.
        assertSame(gesture, impl.getSystemGestureInsets());
    }

    /**
     * Counts requery calls and always fails them; change() fires a self-change and idles so that
     * observers posted to the looper run.
     */
    static class ChangingCursor extends MatrixCursor {
        int requeries;

        ChangingCursor() {
            super(new String[] {"id"});
        }

        void change() {
            onChange(true);
            idle();
        }

        @Override
        public boolean requery() {
            requeries++;
            return false;
        }
    }

    @Test
    public void cursorChangesRequeryOrReachTheCallback() {
        ChangingCursor cursor = new ChangingCursor();
        // Four observers share one cursor. Only the adapter built with true requeries, and the
        // failed requery marks it invalid; the source with a callback runs it once, and the one
        // with null does not fail.
        CursorBackedAdapter requerying = new CursorBackedAdapter(cursor, true);
        CursorBackedAdapter still = new CursorBackedAdapter(cursor, false);
        int[] runs = new int[1];
        new ObservedSource(cursor, null, () -> runs[0]++);
        new ObservedSource(cursor, null, null);
        cursor.change();
        assertFalse(requerying.dataValid);
        assertTrue(still.dataValid);
        assertEquals(1, cursor.requeries);
        assertEquals(1, runs[0]);
    }

    public static class Plain {
        public int made = 1;
    }

    public static class Throwing {
        public Throwing() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void instanceFactoryConstructsOrAllocates() throws Exception {
        // With 0, the given public constructor is invoked; a constructor that throws is wrapped in
        // a RuntimeException that names it, with the thrown exception as the cause.
        assertEquals(1, ((Plain) new MediaChannelHandler(0, Plain.class.getConstructor()).construct()).made);
        RuntimeException failed = assertThrows(RuntimeException.class, () -> new MediaChannelHandler(0, Throwing.class.getConstructor()).construct());
        assertEquals("Failed to invoke constructor 'unnamed.PiecesTest$Throwing()' with no args", failed.getMessage());
        assertEquals("boom", failed.getCause().getMessage());
        // With 1, the instance comes back with made at 0, so the field initializer never ran; an
        // interface cannot be built this way and fails with a message naming it.
        assertEquals(0, ((Plain) new MediaChannelHandler(1, Plain.class).construct()).made);
        failed = assertThrows(RuntimeException.class, () -> new MediaChannelHandler(1, Runnable.class).construct());
        assertTrue(failed.getMessage().startsWith("Unable to create instance of interface java.lang.Runnable."));
    }

    @Test
    public void videoFramesGoToTheSource() {
        VideoSource source = new VideoSource();
        VideoFrame frame = new VideoFrame(1);
        // A frame handed to onFrame is appended to the source's frame list.
        new MediaChannelHandler(0, source).onFrame(frame);
        assertEquals(Arrays.asList(frame), source.frames);
    }

    /** MainDispatcher as a fresh class loader loads it, with the property set to value. */
    static String mainDispatcher(String value) throws Exception {
        // A null value leaves the property unset, so the default choice is tested.
        if (value != null) {
            System.setProperty("kotlinx.coroutines.main.delay", value);
        }
        // Classes in unnamed are defined again from target/classes, so MainDispatcher's static
        // initializer runs again; all other classes come from the parent loader.
        ClassLoader loader = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, PiecesTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("unnamed.")) {
                    return super.loadClass(name, resolve);
                }
                // Taking the loading lock and checking findLoadedClass first keeps this loader
                // from defining one class twice, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        try {
            return Class.forName("unnamed.MainDispatcher", true, loader).getField("main").get(null).getClass().getSimpleName();
        } finally {
            // Cleared in finally, so one call's value never carries into the next call or into
            // other tests.
            System.clearProperty("kotlinx.coroutines.main.delay");
        }
    }

    @Test
    public void mainDispatcherFollowsTheDelayProperty() throws Exception {
        // Unset and "false" both give the fallback executor; only "true" picks the main-thread
        // dispatcher.
        assertEquals("FallbackExecutor", mainDispatcher(null));
        assertEquals("FallbackExecutor", mainDispatcher("false"));
        assertEquals("MainThreadDispatcher", mainDispatcher("true"));
    }

    @Test
    public void stateCheckIsFalseOnlyForTerminalStates() {
        // Built with 2, the continuation acts as a state check: false for a terminal state and
        // true for any other, while invokeSuspend given a FailureResult rethrows that same
        // exception.
        RepeatTaskContinuation check = new RepeatTaskContinuation(2, null);
        assertEquals(false, check.invoke(new TerminalState(), null));
        assertEquals(true, check.invoke(new StateEntry(), null));
        IllegalStateException boom = new IllegalStateException();
        assertSame(boom, assertThrows(IllegalStateException.class, () -> check.invokeSuspend(new FailureResult(boom))));
    }

    @Test
    public void valueFailureThrowsLogsOrStaysQuiet() {
        StackTraceElement[] here = new Throwable().getStackTrace();
        // With last argument 1, withTag returns the same object, and evaluate throws "tag value:
        // v" with a stack trace equal to this method's own trace minus its top frame.
        ValueFailure strict = new ValueFailure("v", "tag", null, 1);
        assertSame(strict, strict.withTag("other", null));
        ValueCheckException thrown = assertThrows(ValueCheckException.class, strict::evaluate);
        assertEquals("tag value: v", thrown.getMessage());
        assertEquals(Arrays.asList(here).subList(1, here.length), Arrays.asList(thrown.getStackTrace()));
        // With 2 the same message is logged under tag vz and null is returned; with 3 null is
        // returned with no log, as the count stays at 1.
        assertNull(new ValueFailure("v", "tag", null, 2).evaluate());
        assertEquals("tag value: v", ShadowLog.getLogsForTag("vz").get(0).msg);
        assertNull(new ValueFailure("v", "tag", null, 3).evaluate());
        assertEquals(1, ShadowLog.getLogsForTag("vz").size());
        // 4 matches no branch and throws UnmatchedBranchException, while 0 already fails in the
        // constructor with a NullPointerException.
        assertThrows(UnmatchedBranchException.class, () -> new ValueFailure("v", "tag", null, 4).evaluate());
        assertThrows(NullPointerException.class, () -> new ValueFailure("v", "tag", null, 0));
    }
}
