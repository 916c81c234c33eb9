package unnamed;

import android.view.Choreographer;

/**
 * This callback reports each frame to the owner's delegate, then offers itself back for reuse.
 */
public final class VsyncFrameCallback implements Choreographer.FrameCallback {
    public final VsyncScheduler owner;
    public long vsyncStartNanos;

    @Override
    public final void doFrame(long frameTimeNanos) {
        // This is the delay since the frame's vsync time, clamped to 0 if frameTimeNanos is later
        // than now.
        long delayNanos = System.nanoTime() - frameTimeNanos;
        if (delayNanos < 0) {
            delayNanos = 0;
        }
        this.owner.delegate.onVsync(delayNanos, this.owner.refreshPeriodNanos, this.vsyncStartNanos);
        // The callback is handed back only after the delegate returns, so it is not reused while
        // it is still reporting.
        this.owner.reusableCallback = this;
    }

    public VsyncFrameCallback(VsyncScheduler scheduler, long startNanos) {
        this.owner = scheduler;
        this.vsyncStartNanos = startNanos;
    }
}
