package com.torlarex.dudu.fm2;

import android.os.Looper;

import app.core.ThreadManager;
import app.player.model.PlayerController;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric creates DuduFmApplication from the manifest before every test and keeps statics
 * between tests; the singletons the app installs once per process are cleared after each test so
 * the next start runs as on a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetProcess() throws Exception {
        ThreadManager.Holder.INSTANCE.scheduledExecutor.shutdownNow();
        ThreadManager.Holder.INSTANCE.executor.shutdownNow();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(XmPlayerManager.class, "instance", null);
        PlayerController.Holder.INSTANCE = new PlayerController();
    }

    /** Runs the main looper until the executors' work and its posts have settled. */
    public static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
