/*
 * Posts one Choreographer frame callback for each asyncWaitForVsync call, tagged with the caller's
 * start time. The delegate then hears about each frame along with the refresh period stored here.
 * At most one spare callback is kept in reusableCallback, so steady frame-by-frame waits need not
 * allocate a new callback each time.
 */
package unnamed;

import android.view.Choreographer;

/**
 * Asks the Choreographer for the next frame and reports it to the delegate, reusing the frame
 * callback once it has been handed back.
 */
public final class VsyncScheduler {
    public final Delegate delegate;
    public final long refreshPeriodNanos;
    public VsyncFrameCallback reusableCallback;

    public VsyncScheduler(Delegate delegate, long refreshPeriodNanos) {
        this.delegate = delegate;
        this.refreshPeriodNanos = refreshPeriodNanos;
    }

    public void asyncWaitForVsync(long startNanos) {
        VsyncFrameCallback callback = reusableCallback;
        if (callback != null) {
            callback.vsyncStartNanos = startNanos;
            // Clearing the field hands the spare out exactly once, so a second wait before the
            // frame fires builds a fresh callback instead of reposting one that is already queued.
            reusableCallback = null;
        } else {
            callback = new VsyncFrameCallback(this, startNanos);
        }
        Choreographer.getInstance().postFrameCallback(callback);
    }

    /**
     * Handed in by the engine; told of each frame.
     */
    public interface Delegate {
        void onVsync(long frameDelayNanos, long refreshPeriodNanos, long startNanos);
    }
}
