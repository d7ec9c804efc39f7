/*
 * Runs a repeating 500 ms task on a shared scheduled executor. Each run posts TickEvent, and every
 * second run posts EvenTickEvent; each post is skipped when nothing subscribes to that event.
 * restart starts the schedule, and calling it again replaces the running one.
 */
package app.timer;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger;
import app.core.ThreadManager;
import app.timer.event.EvenTickEvent;
import app.timer.event.TickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EventTimer {

    public ScheduledFuture<?> timerFuture;
    public long tickCount = 0;

    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static EventTimer instance = new EventTimer();
    }

    private EventTimer() {
    }

    public void restart(Context context) {
        long l = System.currentTimeMillis();
        Logger.log(this, "stopTimer");
        // Cancels any earlier schedule first so only one task posts ticks. Passing true lets the
        // cancel interrupt a run that is in progress.
        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
        Logger.log(this, "startTimer");

        timerFuture = ThreadManager.Holder.INSTANCE.scheduledExecutor.scheduleWithFixedDelay(() -> {
            // Each post is wrapped separately. An exception escaping the task would stop a
            // fixed-delay schedule, and a failure in one event must not block the other.
            try {
                if (EventBus.getDefault().hasSubscriberForEvent(TickEvent.class)) {
                    EventBus.getDefault().post(new TickEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // restart does not reset tickCount, so the parity carries over. Runs 0, 2 and 4
                // post, giving about one EvenTickEvent per 1000 ms, with each delay measured from
                // the end of the previous run.
                if (tickCount++ % 2 == 0) {
                    if (EventBus.getDefault().hasSubscriberForEvent(EvenTickEvent.class)) {
                        EventBus.getDefault().post(new EvenTickEvent());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500, 500, TimeUnit.MILLISECONDS);

        Logger.log(this, "init time:" + (System.currentTimeMillis() - l));
    }
}
