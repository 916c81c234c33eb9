/*
 * Joins the channel and the timer, so that the task run by the timer can reach both.
 */
package unnamed;

/**
 * The repeating task's scope: the channel it reports on and the timer that runs it.
 */
public final class RepeatController implements TaskScope {
    public final ChannelInvoker channel;
    public final RepeatTimer timer;

    public RepeatController(ChannelInvoker channel) {
        this.channel = channel;
        // The timer holds this controller, so ticks run against the same channel.
        this.timer = new RepeatTimer(this);
    }
}
