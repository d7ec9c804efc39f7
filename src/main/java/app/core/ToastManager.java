/*
 * Shows long toasts from any thread through one shared instance; init must supply the Context
 * before show, and ThreadManager must be started for calls made off the main thread.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast Manager
 */
public class ToastManager {

    public static Toast toast;
    public Context context;

    private ToastManager() {
    }

    public void init(Context context) {
        long start = System.currentTimeMillis();
        this.context = context;
        Logger.log(this, "init time:" + (System.currentTimeMillis()-start));
    }

    public synchronized void show(String text) {
        Logger.log(this, "show:" + text);
        ThreadManager.Holder.INSTANCE.post(() -> {
            // Cancelling the previous toast means only the newest message stays visible.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.show();
        });
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static ToastManager INSTANCE = new ToastManager();
    }

}
