/*
 * Runs delayed blocks on the thread of the handler it was given.
 */
package unnamed;

import android.os.Handler;

/**
 * Posts delayed blocks to the main looper.
 */
public final class MainThreadDispatcher implements DelayScheduler {
    public final Handler handler;

    public MainThreadDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void schedule(long delayMillis, Runnable block) {
        // The delay is in milliseconds and counts from the time of posting.
        handler.postDelayed(block, delayMillis);
    }
}
