/*
 * Runs a block once after a delay, in the way each implementation chooses.
 */
package unnamed;

public interface DelayScheduler {
    void schedule(long delayMillis, Runnable block);
}
