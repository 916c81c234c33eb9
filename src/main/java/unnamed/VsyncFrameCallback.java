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
        long nanoTime = System.nanoTime() - frameTimeNanos;
        if (nanoTime < 0) {
            nanoTime = 0;
        }
        VsyncScheduler scheduler = this.owner;
        scheduler.delegate.onVsync(nanoTime, scheduler.refreshPeriodNanos, this.vsyncStartNanos);
        // The callback is handed back only after the delegate returns, so it is not reused while
        // it is still reporting.
        this.owner.reusableCallback = this;
    }

    public VsyncFrameCallback(VsyncScheduler scheduler, long startNanos) {
        this.owner = scheduler;
        this.vsyncStartNanos = startNanos;
    }
}
