package app.util;

import java.util.TimerTask;

/**
 * TimerTask that fires an IntervalTimer's callback with elapsed time on the timer thread.
 */
public final class TickerTask extends TimerTask {
    public final IntervalTimer owner;

    public TickerTask(IntervalTimer owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {
        // Elapsed advances before the callback, which runs on the Timer's thread; restart(0) with
        // period 1000 reports 1000, 2000, and so on.
        final long elapsed = owner.elapsed + owner.period;
        owner.elapsed = elapsed;
        kotlin.jvm.functions.Function1<Long,Object> callback = owner.callback;
        if (callback != null) {
            callback.invoke(elapsed);
        }
    }
}
