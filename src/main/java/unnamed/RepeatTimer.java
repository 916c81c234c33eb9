/*
 * Schedules single delayed ticks on MainDispatcher.main, guarded by a generation counter.
 */
package unnamed;

/**
 * Runs the repeating task once per period through MainDispatcher.main. Each restart or cancel
 * starts a new generation, and a tick of an older generation does nothing, so only the latest
 * tick runs.
 */
public final class RepeatTimer {
    public static final long PERIOD_MILLIS = 1000;
    public final RepeatController controller;
    public int generation;

    public RepeatTimer(RepeatController controller) {
        this.controller = controller;
    }

    public synchronized void restart() {
        // For example, two restarts give ticks 1 and 2; when tick 1 fires, the generation is 2, so
        // it does nothing.
        int tick = ++generation;
        MainDispatcher.main.schedule(PERIOD_MILLIS, () -> {
            // Locks the timer itself (the lambda's this), so a tick and a concurrent restart or
            // cancel never interleave; the task runs while holding that lock.
            synchronized (this) {
                if (tick == generation) {
                    new RepeatTaskContinuation(controller, null).invoke(controller, null);
                }
            }
        });
    }

    public synchronized void cancel() {
        // Pending ticks stay queued but will find a newer generation and do nothing.
        generation++;
    }
}
