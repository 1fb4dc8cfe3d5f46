package app.util;

import java.util.Timer;

/**
 * A timer that tracks elapsed time and notifies a callback with it
 * each time the period has passed.
 */
public final class IntervalTimer {
    public Timer timer;
    public final boolean oneShot;
    public final kotlin.jvm.functions.Function1<Long /*Elapsed Time*/,Object> callback;
    public final long period;
    public long elapsed;

    /**
     * oneShot is always false here, so ticks repeat.
     */
    public IntervalTimer(long period, kotlin.jvm.functions.Function1<Long,Object> callback) {
        this.period = period;
        this.oneShot = false;
        this.callback = callback;
    }

    /**
     * Restarts the timer with the elapsed time set to the given value.
     *
     * @param elapsed the elapsed time the timer is reset to
     */
    public synchronized final void restart(long elapsed) {
        Timer oldTimer = timer;
        if (oldTimer != null) {
            // Cancelling first keeps a single timer advancing elapsed; a tick already running is
            // not stopped.
            oldTimer.cancel();
        }

        this.elapsed = elapsed;
        // A cancelled Timer cannot be rescheduled, so each restart needs a new one.
        Timer newTimer = new Timer();
        if (oneShot) {
            newTimer.schedule(new TickerTask(this), period);
        } else {
            // The first tick comes one period after restart, then every period after the previous
            // tick.
            newTimer.schedule(new TickerTask(this), period, period);
        }

        timer = newTimer;
    }
}
