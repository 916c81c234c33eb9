package unnamed;

import android.os.Handler;

/**
 * Posts delayed blocks to the main looper. Its blocks already run on the main thread, so its
 * immediate form is itself.
 */
public final class MainThreadDispatcher implements DelayScheduler {
    public final Handler handler;
    public final MainThreadDispatcher immediate = this;

    public MainThreadDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void schedule(long delayMillis, Runnable block) {
        handler.postDelayed(block, delayMillis);
    }
}
