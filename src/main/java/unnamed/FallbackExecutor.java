/*
 * Schedules delayed blocks on a private single-threaded executor shared through INSTANCE.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs delayed blocks on one daemon thread of its own.
 */
public final class FallbackExecutor implements DelayScheduler {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FallbackExecutor");
        // As a daemon thread, pending blocks do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void schedule(long delayMillis, Runnable block) {
        // One thread runs every block, so blocks never overlap; they run in order of due time.
        executor.schedule(block, delayMillis, TimeUnit.MILLISECONDS);
    }
}
